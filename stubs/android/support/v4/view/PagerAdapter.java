// Stand-in for the support library's PagerAdapter: what ViewPager needs of an adapter.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    /** The page count. */
    public abstract int getCount();

    /** Puts the page at this position into the container, in place of the one shown before. */
    public abstract void instantiateItem(ViewGroup container, int position);
}
