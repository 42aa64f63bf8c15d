package vu.de.blueguardian.fingertapfittest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment_Werbung  extends android.support.v4.a.h {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null container and no third argument, the layout is attached to the
        // container, and the container itself is returned.
        View view = inflater.inflate(R.layout.fragment_werbung, container);
        return view;
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
    }
}
