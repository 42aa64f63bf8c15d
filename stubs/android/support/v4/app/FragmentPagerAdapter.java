// Stand-in for the support library's FragmentPagerAdapter: each page is the fragment of
// getItem(position), put into the pager through the framework's FragmentManager.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Library adapters also implement isViewFromObject and destroyItem.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page's fragment. */
    public abstract Fragment getItem(int position);

    @Override
    public void instantiateItem(ViewGroup container, int position) {
        // Replaces the shown fragment; the library instead detaches and keeps old page fragments.
        fragmentManager.beginTransaction().replace(container.getId(), getItem(position))
                .commitNow();
    }
}
