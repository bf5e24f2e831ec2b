/*
 * Declares a one-method callback that receives an arbitrary object result.
 */
package com.evvetia.android.app.merchant;

public interface IActionCallBack {
	public void callBack(Object obj);
}
