package com.mivorio.dev688417.app796947;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, the detail styles, the action bar with its Up
 * navigation, and records analytics page views.
 */
public abstract class MivorioActivity extends FragmentActivity {
    /**
     * Decides whether a screen's parent can be reached with Up.
     */
    public static class NavigationHelper {
        /**
         * The first entry of the parent class names is the app's top screen, which has no parent.
         */
        public boolean isParentReachable(MivorioActivity activity, String style) {
            final String[] parents = activity.getParentClassNamesArray();
            // An empty array, the default, means no parent; the style argument is not consulted.
            return parents.length > 0 && !parents[0].equals(activity.getClass().getName());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Applied before super.onCreate so that the views inflated afterwards see the detail
        // style.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        if (getHandleCustomWindowColor()) {
            getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
        // Subclasses set their layout here; the action bar is set up only after it.
        setContentView();
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // Up shows only when the screen reports a reachable parent; the default is false.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    protected abstract void setContentView();

    protected void setToolbarTitle(final int resId) {
        setTitle(resId);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    protected boolean isParentReachable() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected String getActivityTypeForAnalytics() {
        return "";
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((MivorioApplication) getApplication()).startedScreens++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to a screen records another page view.
        Analytics.trackPageView(getActivityTypeForAnalytics());
    }

    @Override
    protected void onStop() {
        super.onStop();
        final MivorioApplication application = (MivorioApplication) getApplication();
        // Paired with the increment in onStart; during a rotation the count touches 0, but
        // isChangingConfigurations keeps the session open.
        application.startedScreens--;
        if (application.startedScreens == 0 && !isChangingConfigurations()) {
            Analytics.endSession();
        }
    }

    /**
     * Up goes back to the parent screen, the first of the parent class names.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing parent instance, removing the screens
            // above it, instead of stacking a new one.
            final Intent intent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
