package com.mivorio.dev688417.app796947;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail on its view, unless the view has since been bound to another path.
 */
public final class ThumbnailLoadTask implements ImageCache.LoadCallback {
    private final ImageView view;
    private final String path;

    public ThumbnailLoadTask(final ImageView view, final String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(final BitmapDrawable d) {
        // The tag holds the path the view was last bound to; a recycled view tagged with another
        // path ignores this late result.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(d);
            // Cleared, so a second delivery for the same path does nothing.
            view.setTag(null);
        }
    }
}
