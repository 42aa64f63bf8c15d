// Stand-in for the support library's DialogFragment under its shrunk name: hands on to the
// framework's android.app.DialogFragment, with the Fragment members that the dialogs call.
package android.support.v4.a;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g extends DialogFragment {

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** Shows the dialog. */
    public void a(m manager, String tag) {
        show(manager.manager, tag);
    }

    /** Dismisses the dialog. */
    public void a() {
        dismiss();
    }

    public Dialog b() {
        return getDialog();
    }

    public Activity k() {
        return getActivity();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
