/*
 * Stand-in for the support library's LoaderManager: hands the loaders on to the framework's
 * android.app.LoaderManager, which sets each loader's id.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public class LoaderManager {
    private final android.app.LoaderManager manager;

    /**
     * Public constructor over the framework manager, unlike the support library, whose
     * LoaderManager is abstract and comes from getSupportLoaderManager.
     */
    public LoaderManager(android.app.LoaderManager manager) {
        this.manager = manager;
    }

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    public <D> Loader<D> initLoader(int id, Bundle args, final LoaderCallbacks<D> callbacks) {
        return (Loader<D>) manager.initLoader(id, args,
                new android.app.LoaderManager.LoaderCallbacks<D>() {
            @Override
            public android.content.Loader<D> onCreateLoader(int loaderId, Bundle loaderArgs) {
                return callbacks.onCreateLoader(loaderId, loaderArgs);
            }

            @Override
            public void onLoadFinished(android.content.Loader<D> loader, D data) {
                callbacks.onLoadFinished((Loader<D>) loader, data);
            }

            @Override
            public void onLoaderReset(android.content.Loader<D> loader) {
                callbacks.onLoaderReset((Loader<D>) loader);
            }
        });
    }
}
