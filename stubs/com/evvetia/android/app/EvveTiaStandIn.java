/*
 * A plain stand-in for the EvveTia payment app's service, a billing service: it answers every
 * order unpaid.
 */
package com.evvetia.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public class EvveTiaStandIn extends IEvveTia.Stub {
	String mOrder;

	public String Pay(String orderInfo) {
		mOrder = orderInfo;
		return "order taken: " + orderInfo;
	}

	// Opens the payment screen for the order, then ends the payment unpaid.
	public void registerCallback(IRemoteServiceCallback cb) throws RemoteException {
		Bundle bundle = new Bundle();
		bundle.putString("order", mOrder);
		cb.startActivity("com.evvetia.android.app", "com.evvetia.android.app.PayActivity",
				Binder.getCallingPid(), bundle);
		cb.payEnd(false, "unpaid: " + mOrder);
	}

	public void unregisterCallback(IRemoteServiceCallback cb) {
	}
}
