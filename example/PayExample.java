/*
 * Runs one payment inside Robolectric the way a merchant's app would, then prints the message
 * delivered to the handler. The shadow application hands EvveTiaStandIn to any bind of the EvveTia
 * component. The progress dialog is shown, and pay is called with the order from the "order"
 * system property, or "item=1" if it is unset. The main looper is then idled until the handler has
 * stored a result.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evvetia.android.app.EvveTiaStandIn;
import com.evvetia.android.app.merchant.MobileSecurePayer;
import com.evvetia.android.app.merchant.YSId;
import com.evvetia.android.app.merchant.YSPayAssist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pays the order given as -Dorder as a merchant's app does, the stand-in answering the bind. */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
	Message result;

	@Test
	public void pay() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.evvetia.android.app", "EvveTia"), new EvveTiaStandIn());
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Copied because the looper recycles the original once handleMessage returns.
				result = Message.obtain(msg);
			}
		};
		YSPayAssist.getInstance().showProgress(activity, "Paying");
		new MobileSecurePayer().pay(System.getProperty("order", "item=1"), handler, YSId.RQF_PAY, activity);
		while (result == null) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("what=" + result.what + " obj=" + result.obj);
	}
}
