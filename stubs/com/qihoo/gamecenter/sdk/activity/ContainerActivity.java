// Stand-in for the 360 game SDK (a sign-in and billing service not served here): its screen, empty.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
