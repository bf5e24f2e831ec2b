/*
 * Binds to a payment service in another package, runs one payment at a time on a background
 * thread, and reports the outcome to the caller's Handler as a Message carrying the caller's id.
 * pay stores the activity, handler and id in fields and binds if no binder is held. A worker
 * thread then waits on lock until onServiceConnected stores the binder, calls Pay and registers
 * mCallback. The service later calls payEnd, which unbinds, clears the busy flag and posts the
 * result; worker failures take the same cleanup path and post the exception text.
 */
package com.evvetia.android.app.merchant;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.evvetia.android.app.IRemoteServiceCallback;
import com.evvetia.android.app.IEvveTia;

public class MobileSecurePayer {
	static String TAG = "MobileSecurePayer";
	/**
	 * Monitor shared by the connection callback and the worker thread, which waits on it until
	 * mYSPay is set.
	 */
	Integer lock = 0;
	IEvveTia mYSPay = null;
	boolean mbPaying = false;
	Handler mHandler = null;
	/**
	 * Message id given to pay; payEnd copies it into msg.what.
	 */
	int inWhat = 0;
	Activity mActivity = null;

	private ServiceConnection mYSPayConnection = new ServiceConnection() {


		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (lock) {
				mYSPay = IEvveTia.Stub.asInterface(service);
				lock.notify();
			}
		}


		public void onServiceDisconnected(ComponentName name) {
			mYSPay = null;
		}
	};

	/**
	 * pay function.
	 * 
	 * @param strOrderInfo
	 *            order info for pay, String
	 * @param callback
	 *            callback handler
	 * @param myWhat
	 *            callback message identify
	 * @param activity
	 *            calling activity
	 * @return false if a payment is already in progress or the bind fails, otherwise true
	 */
	public boolean pay(final String strOrderInfo, final Handler callback,
			final int myWhat, Activity activity) {

		// Only one payment may run; the flag is cleared when payEnd arrives or the payment fails.
		if (mbPaying)
			return false;
		mbPaying = true;

		mActivity = activity;

		mHandler = callback;

		inWhat = myWhat;

		// Binding starts only when no binder is held; payEnd and failures reset mYSPay to null, so
		// the next pay binds again.
		if (mYSPay == null) {

			System.out.println("IYinSheng.class.getName()++++"+IEvveTia.class.getName());
			Intent mIntent = new Intent();
			mIntent.setAction("com.evvetia.android.app.IEvveTia");
			mIntent.setPackage("com.evvetia.android.app");
			
			// If the bind request fails, the busy flag is cleared so a later pay can try again.
			if (!mActivity.getApplicationContext().bindService(mIntent,
					mYSPayConnection, Context.BIND_AUTO_CREATE)) {
				mbPaying = false;
				return false;
			}
			System.out.println("IYinSheng.class.getName()++++"+IEvveTia.class.getName());
		}

		new Thread(new Runnable() {
			public void run() {
				try {
					// wait until the service connection delivers the binder
					synchronized (lock) {
						// Checking under the lock covers a binder that arrived before this thread
						// ran; waiting then would block, since the notify already happened.
						if (mYSPay == null)
							lock.wait();
					}
					System.out.println("------1------");
					String strRet = mYSPay.Pay(strOrderInfo);
					System.out.println("------2------");
					BaseHelper.log(TAG, "After Pay: " + strRet);
					Log.i(TAG+2, strRet);
					// Registered after Pay returns; the service reports completion through
					// mCallback.payEnd.
					mYSPay.registerCallback(mCallback);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception unbinds and resets state so another payment can start, then
					// sends e.toString() as msg.obj under the caller's id.
					mActivity.getApplicationContext().unbindService(mYSPayConnection);
					mYSPay = null;
					mbPaying = false;

					YSPayAssist.getInstance().closeProgress();

					Message msg = new Message();
					msg.what = myWhat;
					msg.obj = e.toString();
					mHandler.sendMessage(msg);
				}
			}
		}).start();

		return true;
	}

	private IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {
		
		public boolean isHideLoadingScreen() throws RemoteException {
			return false;
		}

		
		// Called by the service when a payment finishes; result becomes msg.obj for the Handler
		// given to pay.
		public void payEnd(boolean isPayOk, String result) throws RemoteException {
			mYSPay.unregisterCallback(mCallback);
			mActivity.getApplicationContext().unbindService(mYSPayConnection);
			mYSPay = null;
			mbPaying = false;
			YSPayAssist.getInstance().closeProgress();

			Message msg = new Message();
			msg.what = inWhat;
			msg.obj = result;
			Log.i(TAG+1, result);
			mHandler.sendMessage(msg);
		}

		
		// Starts a component named by package and class for the service, adding the calling pid to
		// the extras under CallingPid.
		public void startActivity(String packageName, String className,
				int iCallingPid, Bundle bundle) throws RemoteException {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			if (bundle == null) {
				bundle = new Bundle();
			}
			try {
				bundle.putInt("CallingPid", iCallingPid);
				intent.putExtras(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.setClassName(packageName, className);
			mActivity.startActivity(intent);
		}
	};
}
