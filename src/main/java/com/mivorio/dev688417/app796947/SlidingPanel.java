/*
 * Slides a panel in from and out to the bottom of a RelativeLayout parent, driven by setOpen. The
 * constructor reads the slide duration from XML and loads a fade animation. On open, setOpen pins
 * the panel to the parent's bottom and shows it. On close, it either plays the slide plus the fade
 * and leaves hideListener to hide the panel at the end, or hides it at once.
 */
package com.mivorio.dev688417.app796947;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    /**
     * Used when the animationDuration attribute is absent, as the fallback passed to getInt below.
     */
    private int animationDuration = 300;
    /**
     * Current open state; setOpen ignores a call that asks for the state already held, so a
     * repeated setOpen(true, ...) does not restart the slide.
     */
    private boolean expanded = false;
    /**
     * Loaded once in the constructor and added to the set only when closing, so opening slides
     * without fading.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        animationDuration = ta.getInt(R.styleable.SlidingPanel_animationDuration, animationDuration);
        ta.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setOpen(boolean open, boolean animate) {
        if (open != expanded) {
            // True only if some part of the panel is on screen; a closing panel that shows nothing
            // skips the animation and is hidden straight away.
            boolean needsToBeAnimated = getLocalVisibleRect(new Rect());
            TranslateAnimation animation = null;
            AnimationSet animationSet = new AnimationSet(true);

            expanded = open;
            if (expanded) {
                // Opening replaces the layout params, so the bottom-alignment rule only takes
                // effect when the parent is a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);
                setVisibility(View.VISIBLE);

                if (animate) {
                    // Starts one panel height below the final position and moves up to it; a 200
                    // px panel starts at y offset 200 and ends at 0.
                    animation = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
                }
            } else if (animate && needsToBeAnimated) {
                animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
                // The view stays VISIBLE during the slide and the listener sets GONE only when it
                // ends, so the panel does not vanish before it moves.
                animation.setAnimationListener(hideListener);
                animationSet.addAnimation(fadeAnimation);
            } else {
                setVisibility(View.GONE);
            }

            if (animate && (animation != null)) {
                animationSet.addAnimation(animation);
                // Setting the duration on the set overrides each child's own duration, including
                // the loaded fade's.
                animationSet.setDuration(animationDuration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animationSet);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    static class SavedState extends BaseSavedState {

        int value;

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        private SavedState(Parcel in) {
            super(in);
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }
    }
}
