package com.evvetia.android.app;

import com.evvetia.android.app.IRemoteServiceCallback;

interface IEvveTia {
	String Pay(String orderInfo);
	void registerCallback(IRemoteServiceCallback cb);
	void unregisterCallback(IRemoteServiceCallback cb);
}
