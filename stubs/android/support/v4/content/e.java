/*
 * Stand-in for the support library's loader, under the short name e that the app calls: a
 * framework android.content.Loader that also carries its id in the field n.
 */
package android.support.v4.content;

import android.content.Context;
import android.content.Loader;

public class e<D> extends Loader<D> {
    public int n;

    public e(Context context) {
        super(context);
    }
}
