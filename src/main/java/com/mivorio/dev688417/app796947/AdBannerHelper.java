package com.mivorio.dev688417.app796947;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Fills a screen's banner slot from the app's banner handlers.
 */
public final class AdBannerHelper {
    /**
     * Weak references, so the helper never keeps a finished screen or its views alive; refresh
     * reads them back.
     */
    private static WeakReference<Activity> lastActivity = new WeakReference<Activity>(null);
    private static WeakReference<ViewGroup> lastContainer = new WeakReference<ViewGroup>(null);

    private static final AdManager.ShowCallback TRACK_BANNER = new AdManager.ShowCallback() {
        @Override
        public void onAdShown() {
            Analytics.trackBannerAd();
        }
    };

    private AdBannerHelper() {
    }

    /**
     * Offers the container to the ready handler of highest priority that can show in it; true
     * when a banner was shown.
     */
    public static boolean loadBanner(final Activity activity, final ViewGroup container) {
        // Recorded before the null check, so refresh offers whatever was last passed, even null.
        lastActivity = new WeakReference<Activity>(activity);
        lastContainer = new WeakReference<ViewGroup>(container);
        if (container == null) {
            return false;
        }
        // Only a strictly higher priority replaces the current best, so on a tie the handler
        // listed first is kept.
        AdHandler best = null;
        for (final AdHandler handler : AdManager.bannerHandlers) {
            if (handler.isReady() && handler.canShow(activity, container)
                    && (best == null || handler.getPriority() > best.getPriority())) {
                best = handler;
            }
        }
        // False when no handler is ready and able, or when the chosen one declines to show.
        return best != null && best.show(activity, container, TRACK_BANNER);
    }

    /**
     * Offers the last container again.
     */
    public static void refresh() {
        final Activity activity = lastActivity.get();
        if (activity != null) {
            loadBanner(activity, lastContainer.get());
        }
    }
}
