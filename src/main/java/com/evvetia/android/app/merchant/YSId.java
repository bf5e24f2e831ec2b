package com.evvetia.android.app.merchant;

public final class YSId {
	/**
	 *  BASE_ID  0 
	 */
	public static final int BASE_ID = 0;
    /**
     * RQF_PAY is 1 (BASE_ID + 1); the following ids are 2, 3 and 4.
     */
    public static final int RQF_PAY = BASE_ID + 1;
    public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
    public static final int RQF_DOWNLOAD_FAILED = BASE_ID + 3;
    public static final int RQF_INSTALL_WITHOUT_DOWNLOAD = BASE_ID + 4;
}
