package com.mivorio.dev688417.app796947;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's ad handlers.
 */
public final class AdManager {
    /**
     * Told when an ad has been shown.
     */
    public interface ShowCallback {
        void onAdShown();
    }

    /**
     * The app's banner handlers.
     */
    static final List<AdHandler> bannerHandlers = new ArrayList<AdHandler>();

    static {
        // Filled once when the class loads; list order decides ties of priority.
        bannerHandlers.add(new NullBannerAd());
    }

    private AdManager() {
    }
}
