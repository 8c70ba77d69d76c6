package com.mivorio.dev688417.app796947;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * An image cache. Images are loaded from the assets on a background thread.
 */
public class ImageCache {
    private static final String TAG = ImageCache.class.getName();

    /**
     * Created on the constructing thread, so callbacks run on that thread's looper; construct this
     * on the main thread.
     */
    private final Handler mainHandler = new Handler();

    private final LoaderTask loaderRunnable = new LoaderTask();

    /**
     * Weak, so the cache does not keep an activity alive; once it is collected, pending requests
     * are dropped unloaded.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * A thread cannot be restarted, so a finishing loader leaves a fresh one here for load() to
     * start, and load() replaces one that died.
     */
    private Thread loaderThread = new Thread(loaderRunnable);

    final BitmapCache cache;

    /**
     * Synchronized, and locked by load() and the loader while they decide whether a thread is due.
     */
    private final List<ImageRequest> requests;

    /**
     * A cache of bitmaps.
     */
    protected interface BitmapCache {
        /**
         * Retrieve the cached bitmap.
         * @param key The cache key, which is the same as the path to the bitmap's original image.
         * @return The cached bitmap (A.K.A. the value), or <code>null</code> if the bitmap wasn't cached.
         */
        Bitmap get(String key);

        /**
         * Add a created Bitmap to the cache.
         * @param key The cache key, which is the same as the path to the bitmap's original image.
         * @param bitmap The bitmap (A.K.A. the value) to be cached.
         */
        void put(String key, Bitmap bitmap);

        /**
         * Find out whether or not a bitmap with the given key is in the cache.
         * @param key The cache key for the bitmap, which is the same as the path to the bitmap's original image.
         * @return <code>true</code> if the bitmap is already cached, <code>false</code> otherwise.
         */
        boolean contains(String key);
    }

    /**
     * The default implementation of the bitmap cache, which stores bitmaps in-memory.
     */
    protected final static class MemoryBitmapCache implements BitmapCache {
        /**
         * Soft references let the system reclaim bitmaps under memory pressure, while the key
         * stays in the map.
         */
        private final HashMap<String, SoftReference<Bitmap>> map;

        /**
         * Constructor.
         */
        public MemoryBitmapCache() {
            map = new HashMap<String, SoftReference<Bitmap>>();
        }

        /**
         * Retrieve the cached bitmap.
         * @param key The cache key, which is the same as the path to the bitmap's original image.
         * @return The cached bitmap (A.K.A. the value), or <code>null</code> if the bitmap wasn't cached.
         */
        @Override
        public final synchronized Bitmap get(String key) {
            // get() on a cleared reference returns null even though contains() is still true, so
            // callers check both.
            return map.get(key).get();
        }

        /**
         * Add a created Bitmap to the cache.
         * @param key The cache key, which is the same as the path to the bitmap's original image.
         * @param bitmap The bitmap (A.K.A. the value) to be cached.
         */
        @Override
        public final synchronized void put(String key, Bitmap bitmap) {
            map.put(key, new SoftReference<Bitmap>(bitmap));
        }

        /**
         * Find out whether or not a bitmap with the given key is in the cache.
         * @param key The cache key for the bitmap, which is the same as the path to the bitmap's original image.
         * @return <code>true</code> if the bitmap is already cached, <code>false</code> otherwise.
         */
        @Override
        public final synchronized boolean contains(String key) {
            return map.containsKey(key);
        }
    }

    private ImageCache(BitmapCache cache, Context context) {
        this.cache = cache;
        requests = Collections.synchronizedList(new ArrayList<ImageRequest>());
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Create an image cache.
     * @param context The context to use for aquiring resources and generating bitmaps.
     * @return A new image cache, associated with the given context.
     */
    public static ImageCache create(Context context) {
        return new ImageCache(new MemoryBitmapCache(), context);
    }

    /**
     * A callback that should be notified when an image has been loaded.
     */
    public interface LoadCallback {
        /**
         * A notification that the image has been loaded.
         * @param d The drawable that was loaded.
         */
        void onBitmapLoaded(BitmapDrawable d);
    }

    /**
     * Load the image at the specified path.
     * @param path The path to the image.
     * @param cb The callback that should be notified when the image is loaded.
     * @return Return the bitmap if it is already cached, otherwise load it asynchronously
     * and return <code>null</code>.
     */
    public final BitmapDrawable load(String path, LoadCallback cb) {
        // A key whose bitmap has been reclaimed falls through, so the image is queued and loaded
        // again.
        if (cache.contains(path)) {
            Bitmap bitmap = cache.get(path);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        ImageRequest request = new ImageRequest(path, cb);
        // Every call queues a request, even when the same path is already pending, so one path can
        // be decoded more than once.
        synchronized (requests) {
            requests.add(request);

            // A RUNNABLE thread is left alone because its loop, or the thread it leaves on
            // finishing, takes up the newly added request.
            if (loaderThread.getState() == Thread.State.NEW) {
                loaderThread.start();
            } else if (loaderThread.getState() == Thread.State.TERMINATED) {
                loaderThread = new Thread(loaderRunnable);
                loaderThread.start();
            }
        }

        // Null means the drawable will arrive later through the callback on the main handler.
        return null;
    }

    final class LoaderTask implements Runnable {
        private LoaderTask() {
        }

        @Override
        public final void run() {
            // Locks the task object, so one loader works at a time; a thread started while the last
            // one is still finishing waits here.
            synchronized (this) {
                while (requests.size() > 0) {
                    // Requests are served first in, first out.
                    final ImageRequest request = requests.remove(0);

                    if (request == null) {
                        break;
                    }

                    // The bitmap is fetched again inside the posted runnable because it may be
                    // reclaimed before that runs.
                    if (cache.contains(request.path) && cache.get(request.path) != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    final Bitmap bitmap = cache.get(request.path);//may not be the same as above, if out of memory
                                    if (bitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }//else still isn't loaded
                                }
                            }
                        });
                    } else {
                        Context mContext = null;
                        if (contextRef != null) {
                            mContext = contextRef.get();
                        }

                        if (mContext != null) {
                            try {
                                // The path is resolved against the app's assets; a missing asset
                                // throws IOException and is skipped.
                                InputStream is = mContext.getResources().getAssets().open(request.path);

                                try {
                                    // Apply the size override to the bitmap loader if it isn't set up yet
                                    if (!BitmapLoader.isInitialized()) {
                                        int maxMemoryOverride = DeviceLimits.getBitmapSizeOverride();
                                        // Zero or a negative value means no override; otherwise
                                        // the same value caps both width and height.
                                        if (maxMemoryOverride > 0) {
                                            BitmapLoader.maxHeight = maxMemoryOverride;
                                            BitmapLoader.maxWidth = maxMemoryOverride;
                                        }
                                    }
                                    final Bitmap bitmap = BitmapLoader.decode(is, BitmapLoader.getMaxWidth(), BitmapLoader.getMaxHeight());
                                    // A failed decode posts nothing, so the callback is never
                                    // called for that request.
                                    if (bitmap != null) {
                                        cache.put(request.path, bitmap);
                                        final BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (request.callback != null) {
                                                    request.callback.onBitmapLoaded(drawable);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    // Closes the stream even if decoding throws.
                                    is.close();
                                }
                            } catch (IOException ioe) {
                                // the image couldn't be read; skip it
                            }
                        }//else couldn't do anything - no context
                    }
                }

                // A request added after the loop's last check would find this thread still running
                // and start none, so a fresh thread is left for load() and started for it here.
                synchronized (requests) {
                    loaderThread = new Thread(loaderRunnable);
                    if (!requests.isEmpty()) {
                        loaderThread.start();
                    }
                }
            }
        }
    }

    /**
     * Path and callback are final, so a request cannot change while it is queued between threads.
     */
    final class ImageRequest {
        final String path;

        final LoadCallback callback;

        public ImageRequest(String path, LoadCallback cb) {
            this.path = path;
            callback = cb;
        }
    }
}
