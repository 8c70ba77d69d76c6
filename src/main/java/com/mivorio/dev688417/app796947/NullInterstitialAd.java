package com.mivorio.dev688417.app796947;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A null interstitial ad. This can be used when an interstitial is not needed.
 * In other words, what this actually does is ensure that no interstitial
 * gets displayed.
 */
public final class NullInterstitialAd extends AdHandler {
    @Override
    public final boolean show(Activity owner, ViewGroup container, AdManager.ShowCallback callback) {
                      // Always reports that nothing was shown, and the callback is never invoked.
                      return false;
                  }

    @Override
      	protected final boolean isReady() {
                      // Never ready, so a caller that waits for readiness waits forever.
                      return false;
                  }

    @Override
    protected final boolean canShow(Activity owner, View view) {
                      // Refuses every activity and view.
                      return false;
                  }

    @Override
    protected final int getPriority() {
                      // Lowest priority, so any real handler ranks above this one.
                      return 0;
                  }
}
