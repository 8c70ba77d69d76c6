package com.mivorio.dev688417.app796947;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad of one kind from one source; AdBannerHelper offers a container to the ready handler of
 * highest priority that can show in it.
 */
public abstract class AdHandler {
    /**
     * Shows the ad in the container; true when it was shown, after which the callback is told.
     */
    public abstract boolean show(Activity owner, ViewGroup container, AdManager.ShowCallback callback);

    /**
     * Only ready handlers are offered a container.
     */
    protected abstract boolean isReady();

    protected abstract boolean canShow(Activity owner, View view);

    /**
     * Higher wins; on equal priority the handler listed earlier in AdManager is kept.
     */
    protected abstract int getPriority();
}
