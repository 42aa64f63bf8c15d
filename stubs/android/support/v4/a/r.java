// Stand-in for the support library's FragmentPagerAdapter under its shrunk name: each page is
// the fragment of a(position), put into the pager through the framework's FragmentManager.
package android.support.v4.a;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class r extends android.support.v4.view.e {

    private final FragmentManager fragmentManager;

    public r(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page's fragment. */
    public abstract Fragment a(int position);

    @Override
    public void a(ViewGroup container, int position) {
        fragmentManager.beginTransaction().replace(container.getId(), a(position)).commitNow();
    }
}
