package com.mivorio.dev688417.app796947;

import android.view.View;

/**
 * The feed screen for the feed URL passed as the extra URL.
 */
public class YouTubeActivity extends YouTubeActivityBase {
    @Override
    protected String getFeedUrl() {
        // Null when the launching intent carried no URL extra.
        return getIntent().getStringExtra("URL");
    }

    @Override
    protected void showLoading() {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRefreshFinished() {
        // Hides the indicator that showLoading shows.
        findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
