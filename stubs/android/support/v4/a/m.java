// Stand-in for the support library's FragmentManager under its shrunk name: hands on to the
// framework's android.app.FragmentManager.
package android.support.v4.a;

import android.app.Fragment;
import android.app.FragmentManager;

public class m {

    final FragmentManager manager;

    m(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public s a() {
        return new s(manager.beginTransaction());
    }

    /** The fragment with this id. */
    public Fragment a(int id) {
        return manager.findFragmentById(id);
    }

    /** The fragment with this tag. */
    public Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
