package com.mivorio.dev688417.app796947;

import com.android.vending.licensing.LicenseService;

/**
 * Asks the store's licence service whether this install is licensed.
 */
public final class LicenseCheck {
    private LicenseCheck() {
    }

    /**
     * Whether the licensed features stay closed, since the store has not licensed this install.
     */
    public static boolean isRestricted() {
        // Reads the application singleton, so it needs MivorioApplication.onCreate to have run.
        return !LicenseService.isLicensed(MivorioApplication.getInstance());
    }
}
