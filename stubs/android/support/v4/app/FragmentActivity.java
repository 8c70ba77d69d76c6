/*
 * Stand-in for the support library's FragmentActivity: an Activity whose support fragment and
 * loader managers hand their work on to the framework's FragmentManager and LoaderManager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // Each call returns a new wrapper, where the real activity always returns the same
        // manager.
        return new FragmentManager(getFragmentManager());
    }

    public LoaderManager getSupportLoaderManager() {
        return new LoaderManager(getLoaderManager());
    }
}
