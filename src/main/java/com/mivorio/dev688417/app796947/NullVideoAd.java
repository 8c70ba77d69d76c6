package com.mivorio.dev688417.app796947;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A null video ad. This can be used when a video ad is not needed.
 * In other words, what this actually does is ensure that no video ad gets displayed.
 */
public final class NullVideoAd extends AdHandler {
    @Override
    public final boolean show(Activity owner, ViewGroup container, AdManager.ShowCallback callback) {
                      // Always reports that nothing was shown and never invokes the callback.
                      return false;
                  }

    @Override
      	protected final boolean isReady() {
                      // Never ready, so this handler never becomes eligible to show.
                      return false;
                  }

    @Override
    protected final boolean canShow(Activity owner, View view) {
                      // Refuses every activity and view.
                      return false;
                  }

    @Override
    protected final int getPriority() {
                      // Lowest priority, so any real video handler ranks above this one.
                      return 0;
                  }
}
