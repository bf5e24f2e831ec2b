/*
 * Writes an info-level entry to the Android log under the given tag.
 */
package com.evvetia.android.app.merchant;

import android.util.Log;

/**
 * Helpers shared across the merchant package.
 */
public class BaseHelper {
	public static void log(String tag, String info) {
		Log.i(tag, info);
	}
}
