package com.licensing.server;

import android.content.Context;

/**
 * Stand-in for the licence server that AccessChecker asks, which can't be had here: it always
 * refuses.
 */
public class LicenseServer {
    public static boolean isLicensed(Context context) {
        return false;
    }
}
