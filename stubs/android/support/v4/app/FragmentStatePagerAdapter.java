/*
 * Stand-in for the support library's FragmentStatePagerAdapter: each page is a Fragment added to
 * the pager through the framework's FragmentManager under a tag that names its position, so a page
 * that the framework restores after recreation is found again. instantiateItem returns the page's
 * live fragment where there is one.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager manager;
    private final SparseArray<android.app.Fragment> live = new SparseArray<>();
    private FragmentTransaction transaction;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        manager = fm.manager;
    }

    public abstract Fragment getItem(int position);

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        android.app.Fragment fragment = live.get(position);
        if (fragment == null) {
            fragment = manager.findFragmentByTag("page:" + position);
        }
        if (fragment == null) {
            fragment = getItem(position);
            transaction().add(container.getId(), fragment, "page:" + position);
        }
        live.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        live.remove(position);
        // Drops the page's state, unlike the real adapter, which saves it and restores it when the
        // page comes back.
        transaction().remove((android.app.Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
