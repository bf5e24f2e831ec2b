/*
 * Declares one static string constant, named for a server address.
 */
package com.evvetia.android.app.merchant;

public class Constant {   
    public static final String server_url = ""; 	 
}
