package com.mivorio.dev688417.app796947;

import android.net.Uri;

/**
 * URIs of the feed provider: the feeds (channels) and their items.
 */
public final class FeedContract {
    /**
     * Must match the authority FeedProvider is registered under; its URI matcher uses this
     * constant.
     */
    public static final String AUTHORITY = "com.mivorio.dev688417.app796947.provider.FeedProvider";

    private FeedContract() {
    }

    /**
     * The feeds table, one row a feed URL.
     */
    public static final class FeedUris {
        /**
         * feeds/<id> addresses a single feed row.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/feeds");
    }

    /**
     * The items table, the entries of all feeds keyed by channel_id.
     */
    public static final class ItemUris {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/items");
    }
}
