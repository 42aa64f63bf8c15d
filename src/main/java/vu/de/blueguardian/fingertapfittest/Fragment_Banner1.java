/*
 * Supplies the banner view: onCreateView inflates the banner layout into the given container and
 * looks up its image view, keeping a reference to it in a field. onActivityCreated only calls the
 * superclass.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Fragment, das das Banner anzeigt
 */
public class Fragment_Banner1 extends Fragment {

    private ImageView bannerImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container);
        bannerImage = (ImageView) view.findViewById(R.id.imageView_banner);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
