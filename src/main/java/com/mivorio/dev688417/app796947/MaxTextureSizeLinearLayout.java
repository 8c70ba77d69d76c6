/*
 * Linear layout that records the maximum bitmap width and height of a hardware-accelerated canvas
 * (API 14 and later) into BitmapLoader's static limits. It then turns off its own drawing, so
 * onDraw does its work only on the first pass.
 */
package com.mivorio.dev688417.app796947;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // LinearLayout skips onDraw by default when it has no background; this turns drawing on so
        // the limits can be read.
        setWillNotDraw(false);
    }
	
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        setWillNotDraw(false);
    }

	
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        if (canvas.isHardwareAccelerated()) {
	        	
	        	BitmapLoader.maxWidth = canvas.getMaximumBitmapWidth();
	        	BitmapLoader.maxHeight = canvas.getMaximumBitmapHeight();
	        }
        }

        
        // Runs even when the canvas is not accelerated, so the measurement is attempted only once.
        setWillNotDraw(true);
    }
}
