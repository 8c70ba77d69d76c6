package com.mivorio.dev688417.app796947;

/**
 * Limits that the device's memory sets on decoded bitmaps.
 */
public final class DeviceLimits {
    /**
     * Below this heap size a bitmap is held to BITMAP_SIZE_SMALL_HEAP a side.
     */
    private static final long SMALL_HEAP = 64L * 1024 * 1024;
    private static final int BITMAP_SIZE_SMALL_HEAP = 1024;

    private DeviceLimits() {
    }

    /**
     * The largest bitmap side for this device, or 0 when the texture limits apply alone.
     */
    public static int getBitmapSizeOverride() {
        // maxMemory is this process's heap limit; e.g. a 48 MB heap gives 1024, a 64 MB heap gives
        // 0.
        return Runtime.getRuntime().maxMemory() < SMALL_HEAP ? BITMAP_SIZE_SMALL_HEAP : 0;
    }
}
