/*
 * Keeps one progress dialog shared across the process. showProgress overwrites the field, so only
 * the latest dialog can be closed; closeProgress dismisses and clears it, and does nothing when
 * none is set.
 */
package com.evvetia.android.app.merchant;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds the progress shown while a payment runs.
 */
public class YSPayAssist {
	static YSPayAssist instance = new YSPayAssist();
	ProgressDialog mProgress = null;

	public static YSPayAssist getInstance() {
		return instance;
	}

	public void showProgress(Context context, String message) {
		mProgress = ProgressDialog.show(context, null, message);
	}

	// Dialog.dismiss may be called from any thread.
	public void closeProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}
}
