/*
 * Builds a Google Mobile Ads request that marks a fixed set of device ids as test devices, so
 * those devices get test ads instead of live ones; each call returns a new request.
 */
package vu.de.blueguardian.fingertapfittest;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    public AdRequest buildAdRequest(){
        AdRequest.Builder builder = new AdRequest.Builder();

        // test devices
        builder.addTestDevice("D6BBDFFA1D375094EFD9CBCF5B225E2B");

        builder.addTestDevice("1DA54FD2EC65F577C844D9D555DCCEAB");    // oben rechts neu
        builder.addTestDevice("7D61B562D3C3B6D4CE03BF3276AE672B");    // Pixel XL
        builder.addTestDevice("073D92B5938922AC8F3F7FD4AE01E4BC");    // Motorola G
        builder.addTestDevice("544CF35CA0836C610E8335B360FA82D0");    // Smart




        return builder.build();
    }
}
