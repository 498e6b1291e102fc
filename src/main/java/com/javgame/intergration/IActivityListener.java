package com.javgame.intergration;

import android.content.Intent;

/** The host activity's lifecycle, forwarded to a channel. */
public interface IActivityListener {
	void onCreate();

	void onRestart();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
