// Stand-in for the support library's FragmentPagerAdapter under its shrunk name: each page is
// the fragment of a(position), put into the pager through the framework's FragmentManager.
package android.support.v4.a;

import android.view.ViewGroup;

public abstract class r extends android.support.v4.view.e {

    private final m fragmentManager;

    public r(m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page's fragment. */
    public abstract h a(int position);

    @Override
    public void a(ViewGroup container, int position) {
        fragmentManager.manager.beginTransaction().replace(container.getId(), a(position)).commitNow();
    }
}
