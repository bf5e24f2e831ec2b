package com.evvetia.android.app;

import android.os.Bundle;

interface IRemoteServiceCallback {
	boolean isHideLoadingScreen();
	void payEnd(boolean isPayOk, String result);
	void startActivity(String packageName, String className, int iCallingPid, in Bundle bundle);
}
