// Stand-in for the support library's FragmentTransaction under its shrunk name: hands on to the
// framework's android.app.FragmentTransaction.
package android.support.v4.a;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class s {

    private final FragmentTransaction transaction;

    s(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Hides the fragment. */
    public s b(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** Shows the fragment. */
    public s c(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    /** Commits the transaction. */
    public int d() {
        return transaction.commit();
    }
}
