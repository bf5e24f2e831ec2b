/*
 * Checks MobileSecurePayer against EvveTiaStandIn, which is registered as the service bound for
 * the EvveTia component. Each test calls pay, idles the main looper until the handler has copied
 * the expected number of messages, and asserts on their what and obj, the progress dialog, and the
 * started activity or services. The tests expect pay to return true when it takes an order and
 * false while another is still under way.
 */
package com.evvetia.android.app.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evvetia.android.app.EvveTiaStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MobileSecurePayerTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	List<Message> messages = new ArrayList<Message>();
	/**
	 * Each message is copied because the looper recycles the original after dispatch.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};
	MobileSecurePayer payer = new MobileSecurePayer();

	void registerStandIn() {
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.evvetia.android.app", "EvveTia"), new EvveTiaStandIn());
		// As on a device, unbinding reports no disconnect.
		shadowOf(activity.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
	}

	// The bind and the result arrive through the main looper.
	void awaitMessages(int count) throws InterruptedException {
		// Gives up after 500 rounds of 10 ms, about five seconds, so the assert then reports how
		// many messages did arrive.
		for (int i = 0; i < 500 && messages.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, messages.size());
	}

	@Test
	public void payReportsTheServiceResult() throws Exception {
		registerStandIn();
		YSPayAssist.getInstance().showProgress(activity, "Paying");
		assertTrue(payer.pay("order-1", handler, YSId.RQF_PAY, activity));
		awaitMessages(1);
		assertEquals(YSId.RQF_PAY, messages.get(0).what);
		assertEquals("unpaid: order-1", messages.get(0).obj);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.evvetia.android.app", "com.evvetia.android.app.PayActivity"),
				started.getComponent());
		assertTrue(started.hasExtra("CallingPid"));
	}

	@Test
	public void onlyOnePaymentAtATime() throws Exception {
		registerStandIn();
		assertTrue(payer.pay("order-1", handler, YSId.RQF_PAY, activity));
		// The looper has not been idled yet, so the first result is undelivered and the payer is
		// still busy.
		assertFalse(payer.pay("order-2", handler, YSId.RQF_PAY, activity));
		awaitMessages(1);
		assertTrue(payer.pay("order-3", handler, YSId.RQF_PAY, activity));
		awaitMessages(2);
		// One started service per accepted order; the refused order-2 adds none.
		assertEquals(2, shadowOf(activity.getApplication()).getAllStartedServices().size());
	}

	@Test
	public void failureReportsTheErrorAndFreesThePayer() throws Exception {
		YSPayAssist.getInstance().showProgress(activity, "Paying");
		assertTrue(payer.pay("order-1", handler, YSId.RQF_PAY, activity));
		awaitMessages(1);
		assertEquals(YSId.RQF_PAY, messages.get(0).what);
		assertTrue(messages.get(0).obj.toString().contains("NullPointerException"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		registerStandIn();
		assertTrue(payer.pay("order-2", handler, YSId.RQF_PAY, activity));
		awaitMessages(2);
		assertEquals("unpaid: order-2", messages.get(1).obj);
		// Once the interface action cannot be bound, pay is expected to refuse the order.
		shadowOf(activity.getApplication()).declareActionUnbindable("com.evvetia.android.app.IEvveTia");
		assertFalse(payer.pay("order-3", handler, YSId.RQF_PAY, activity));
	}
}
