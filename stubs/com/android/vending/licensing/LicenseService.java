/*
 * Stand-in for the store's licence service, which can't be had here. It always refuses: no install
 * is licensed, so the checks that ask it stay in force.
 */
package com.android.vending.licensing;

import android.content.Context;

public final class LicenseService {
    private LicenseService() {
    }

    public static boolean isLicensed(Context context) {
        return false;
    }
}
