/*
 * A ViewPager for the photo viewer, adding no behaviour of its own.
 */
package com.mivorio.dev688417.app796947;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo viewer.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The two-argument form is the one layout inflation calls.
     */
    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
