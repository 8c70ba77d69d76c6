package com.mivorio.dev688417.app796947;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Starts an animation on a view.
 */
final class AnimationStarter implements Runnable {
    /**
     * Weak, so a pending animation does not keep a discarded view in memory.
     */
    private final WeakReference<View> viewRef;

    private final Animation animation;

    /**
     * Constructor.
     * @param view The view to animate. Will be a weak reference.
     * @param animation The animation to run.
     */
    public AnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    /**
     * Run the animation, unless the view is gone.
     */
    @Override
    public final void run() {
        View view = viewRef.get();
        // Skips a collected view or a missing animation, and a view that is GONE, since it is not
        // laid out.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
