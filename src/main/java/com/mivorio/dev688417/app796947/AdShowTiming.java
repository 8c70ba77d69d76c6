package com.mivorio.dev688417.app796947;

/**
 * When an interstitial's pending action runs.
 */
public enum AdShowTiming {
    RUN_BEFORE_SHOWING,
    RUN_AFTER_SHOWING,
    RUN_ON_CLOSED,
    /**
     * Runs once the ad closes, or when it fails to show.
     */
    RUN_ON_CLOSED_OR_FAILED
}
