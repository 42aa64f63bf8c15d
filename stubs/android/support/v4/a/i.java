// Stand-in for the support library's FragmentActivity under its shrunk name: hands on to the
// framework's android.app.Activity and FragmentManager.
package android.support.v4.a;

public class i extends android.app.Activity {

    /** The fragment manager. */
    public m e() {
        return new m(getFragmentManager());
    }
}
