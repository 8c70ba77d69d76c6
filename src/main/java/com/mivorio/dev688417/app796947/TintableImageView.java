/*
 * Image view that tints its drawable with a color filter taken from a ColorStateList, read from
 * the tint attribute in XML or set with setTint. The color is picked for the view's current
 * drawable state and picked again when that state changes, so pressed or focused states can show
 * different tints.
 */
package com.mivorio.dev688417.app796947;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // Color for the current state, or 0 when the list has no match for it.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    /**
     * A tint given as a resource reference goes through AppCompatResources so color-state-list
     * files resolve; an inline color is read directly. If the resource is not found, the exception
     * is swallowed and tintList keeps its previous value, leaving the image untinted.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        try {
            if (context != null) {
                TintTypedArray tintTypedArray =
                        TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);

                int resourceId = tintTypedArray.getResourceId(R.styleable.TintableImageView_tint, 0);
                if (resourceId != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources
                            .getColorStateList(context, resourceId);
                } else {
                    tintList = tintTypedArray.getColorStateList(R.styleable.TintableImageView_tint);
                }

                tintTypedArray.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    public final void setTint(ColorStateList tintList, PorterDuff.Mode tintMode) {
        this.tintList = tintList;
        this.tintMode = tintMode;

        if (this.tintList != null) {
            int color = this.tintList.getColorForState(getDrawableState(), 0);
            super.setColorFilter(color, this.tintMode);
            invalidate();
        } else {
            super.clearColorFilter();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A stateless list gives one color for every state, so there is nothing to reapply.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

}
