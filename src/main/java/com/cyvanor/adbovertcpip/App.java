/*
 * Holds shared constants: the BuildConfig debug flag and log-tag prefix.
 */
package com.cyvanor.adbovertcpip;

public class App {
    public static final boolean DEBUG = BuildConfig.DEBUG;
    public static final String APP_TAG = "AdbOverTCPIP-";
}
