/*
 * Stand-in for the support library's Loader: a framework android.content.Loader, whose id the
 * framework's LoaderManager sets when it starts the loader.
 */
package android.support.v4.content;

import android.content.Context;

public class Loader<D> extends android.content.Loader<D> {
    public Loader(Context context) {
        super(context);
    }
}
