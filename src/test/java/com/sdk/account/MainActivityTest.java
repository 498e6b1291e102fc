/*
 * Robolectric tests that drive MainActivity through UserSdk and PaySdk. Matrix.answer is the reply
 * handed to each callback, and a null answer means no reply. Opened screens are read from the
 * activity's started-activity queue and broadcasts from the application's record, so tests check
 * side effects, not return values.
 */
package com.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.javgame.login.UserSdk;
import com.javgame.pay.Order;
import com.javgame.pay.OrderResponse;
import com.javgame.pay.PaySdk;
import com.javgame.utility.BuyStatistics;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Matrix.answer is static and outlives each test, so it is cleared before setup runs
		// onCreate and with it both init calls.
		Matrix.answer = null;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private Bundle opened() {
		// getNextStartedActivity removes the intent it returns, so successive calls read
		// successive screens and null means none was opened.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getExtras();
	}

	private List<Intent> sent(String action) {
		return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> action.equals(intent.getAction())).collect(Collectors.toList());
	}

	/**
	 * Fixed order: price 6, item 7, game user g1, order id o1; answer is set first because the
	 * reply is delivered during PaySdk.pay itself.
	 */
	private static void pay(String answer) {
		Order order = new Order();
		order.price = 6;
		order.name = "gems";
		order.itemid = 7;
		order.uid = "g1";
		Matrix.answer = answer;
		PaySdk.getInstance().pay(order, new OrderResponse("o1"));
	}

	@Test
	public void loginHandsTheCodeToTheGame() {
		// With answer still null the screen opens but no reply arrives, so this login sends no
		// broadcast.
		UserSdk.getInstance().login("0");
		assertEquals(0x101, opened().getInt("function_code"));
		UserSdk.getInstance().setLoginResponse("{\"tid\":\"u1\",\"token\":\"t1\"}");
		Matrix.answer = "{\"errno\":0,\"data\":{\"access_token\":\"X\"}}";
		UserSdk.getInstance().login("1");
		assertEquals(0x102, opened().getInt("function_code"));
		// The broadcast carries data.access_token as code and the earlier response's tid as
		// userId; extra is a fixed expected string.
		Intent result = sent(UserSdk.ACTION_LOGIN_RESULT).get(0);
		assertEquals("X", result.getStringExtra("code"));
		assertEquals("12345;114;", result.getStringExtra("extra"));
		assertEquals("u1", result.getStringExtra("userId"));
	}

	@Test
	public void loginAnswerWithoutCodeFailsAndKeepsNoEarlierCode() {
		Matrix.answer = "{\"errno\":0,\"data\":{\"access_token\":\"X\"}}";
		UserSdk.getInstance().login("0");
		// Nonzero errno, data without access_token, and text that is not JSON must each end with
		// the same failure toast.
		for (String answer : new String[] { "{\"errno\":1,\"data\":{\"access_token\":\"X\"}}",
				"{\"errno\":0,\"data\":{}}", "not json" }) {
			ShadowToast.reset();
			Matrix.answer = answer;
			UserSdk.getInstance().login("0");
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		}
		// Only the first, good reply broadcast; the failed ones added nothing.
		assertEquals(1, sent(UserSdk.ACTION_LOGIN_RESULT).size());
	}

	@Test
	public void loginResponseIsCarriedByTheNextPayment() {
		// The tid comes from the last response, while the token survives both the unparseable
		// response and the one lacking token.
		UserSdk.getInstance().setLoginResponse("{\"tid\":\"u1\",\"token\":\"t1\"}");
		UserSdk.getInstance().setLoginResponse("not json");
		UserSdk.getInstance().setLoginResponse("{\"tid\":\"u2\"}");
		pay(null);
		Bundle screen = opened();
		assertEquals("u2", screen.getString("qihoo_user_id"));
		assertEquals("t1", screen.getString("access_token"));
	}

	@Test
	public void destroyTearsTheSdkDown() {
		controller.destroy();
		// After destroy the login call is expected to throw, and no screen is queued.
		assertThrows(IllegalStateException.class, () -> UserSdk.getInstance().login("0"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void payOpensThePayScreenAndReportsTheAnswer() {
		UserSdk.getInstance().setLoginResponse("{\"tid\":\"u1\",\"token\":\"t1\"}");
		pay("{\"error_code\":0,\"error_msg\":\"ok\"}");
		Bundle screen = opened();
		assertEquals(0x401, screen.getInt("function_code"));
		// amount is 6 × 100 = 600 as a string, and product_id is item 7 as a string.
		assertEquals("600", screen.getString("amount"));
		assertEquals("t1", screen.getString("access_token"));
		assertEquals("u1", screen.getString("qihoo_user_id"));
		assertEquals("gems", screen.getString("product_name"));
		assertEquals("7", screen.getString("product_id"));
		assertEquals("360 Account", screen.getString("app_name"));
		assertEquals("g1", screen.getString("app_user_id"));
		assertEquals("o1", screen.getString("app_order_id"));
		// Two statistics broadcasts in order: the request, then the reply's error_code and
		// error_msg as code and msg.
		List<Intent> statistics = sent(BuyStatistics.ACTION);
		assertEquals("CODE_REQUEST_PAY", statistics.get(0).getStringExtra("type"));
		assertEquals(7, statistics.get(0).getIntExtra("itemid", 0));
		assertEquals(6, statistics.get(0).getIntExtra("price", 0));
		assertEquals("CODE_RESPONSE_PAY", statistics.get(1).getStringExtra("type"));
		assertEquals("0", statistics.get(1).getStringExtra("code"));
		assertEquals("ok", statistics.get(1).getStringExtra("msg"));
		assertEquals("ok", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expiredLoginRefusesPaymentUntilTheNextLogin() {
		// Each row pairs an error code in the payment reply with the toast expected on the next
		// payment attempt.
		String[][] cases = { { "4010201", "token已失效,请重新登录" }, { "4009911", "登录已失效,请重新登录" } };
		for (String[] expired : cases) {
			// start() is rerun so each case gets a fresh activity, new Login360 and Pay360, and a
			// null answer.
			start();
			pay("{\"error_code\":" + expired[0] + ",\"error_msg\":\"m\"}");
			opened();
			// With the login marked expired, this payment must show the toast and open no screen.
			pay(null);
			assertEquals(expired[1], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
			// A new login response lifts the refusal, and its token t2 reaches the next pay
			// screen.
			UserSdk.getInstance().setLoginResponse("{\"tid\":\"u1\",\"token\":\"t2\"}");
			pay(null);
			assertEquals("t2", opened().getString("access_token"));
		}
	}

	@Test
	public void payAnswerWithoutCodeOrMessageIsIgnored() {
		// Replies missing error_code or error_msg must yield neither a response statistic nor any
		// toast.
		pay("{\"error_msg\":\"m\"}");
		pay("{\"error_code\":0}");
		assertTrue(sent(BuyStatistics.ACTION).stream()
				.allMatch(intent -> "CODE_REQUEST_PAY".equals(intent.getStringExtra("type"))));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void backKeyOpensTheExitScreenAndWhichZeroKeepsTheGame() {
		// Reply which 0 is the case expected to leave the activity running.
		Matrix.answer = "{\"which\":0}";
		activity.onBackPressed();
		assertEquals(2050, opened().getInt("function_code"));
		assertFalse(activity.isFinishing());
	}
}
