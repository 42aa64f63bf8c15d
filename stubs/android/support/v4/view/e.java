// Stand-in for the support library's PagerAdapter under its shrunk name: what ViewPager needs of
// an adapter.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class e {

    /** The page count. */
    public abstract int b();

    /** Puts the page at this position into the container, in place of the one shown before. */
    public abstract void a(ViewGroup container, int position);
}
