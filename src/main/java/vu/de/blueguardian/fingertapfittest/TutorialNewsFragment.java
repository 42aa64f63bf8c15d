/*
 * Supplies one page of the news tutorial, chosen by the integer argument "view_Nr". The fragment
 * must be created with an arguments bundle, since getArguments() is used without a null check.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TutorialNewsFragment extends Fragment {

    /**
     * Holds -1 until onCreateView reads the page argument.
     */
    int viewIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bundle.getInt returns 0 for a missing key, so a bundle lacking "view_Nr" shows the first
        // page.
        viewIndex = getArguments().getInt("view_Nr");
        ViewGroup rootView;

        // Pages 0 to 2 have a layout. Any other index returns the view from super.onCreateView.
        if(viewIndex == 0 )
            rootView = (ViewGroup) inflater
                    .inflate(R.layout.activity_tutorial_transparent_news, container, false);
        else if(viewIndex == 1 )
            rootView = (ViewGroup) inflater
                    .inflate(R.layout.activity_tutorial_transparent_news2, container, false);
        else if(viewIndex == 2 )
            rootView = (ViewGroup) inflater
                    .inflate(R.layout.activity_tutorial_transparent_news3, container, false);
        else
            return super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }
}
