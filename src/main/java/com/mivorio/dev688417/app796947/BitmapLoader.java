package com.mivorio.dev688417.app796947;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images within the largest bitmap size that the device draws.
 */
public final class BitmapLoader {
    /**
     * Used while no limit has been recorded.
     */
    private static final int DEFAULT_MAX_SIZE = 2048;

    /**
     * Largest bitmap width and height, recorded from the first hardware-accelerated draw; 0 until
     * then.
     */
    public static int maxWidth = 0;
    public static int maxHeight = 0;

    private BitmapLoader() {
    }

    public static boolean isInitialized() {
        return maxWidth > 0 && maxHeight > 0;
    }

    public static int getMaxWidth() {
        return maxWidth > 0 ? maxWidth : DEFAULT_MAX_SIZE;
    }

    public static int getMaxHeight() {
        return maxHeight > 0 ? maxHeight : DEFAULT_MAX_SIZE;
    }

    /**
     * Decodes the stream, halving the size until it fits within the limits; null when it is not
     * an image.
     */
    public static Bitmap decode(final InputStream is, final int limitWidth, final int limitHeight)
            throws IOException {
        // The whole stream is buffered because it is decoded twice, first for bounds and then for
        // pixels; the caller keeps and closes the stream.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8 * 1024];
        int read;
        while ((read = is.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        final byte[] data = bytes.toByteArray();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size; outWidth and outHeight are -1 when the data is not an image, so the
        // loop below ends at once.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Powers of two, e.g. 5000x3000 within 2048x2048 tries 1, 2, then 4 and decodes at
        // 1250x750.
        while (options.outWidth / sampleSize > limitWidth || options.outHeight / sampleSize > limitHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
