// Stand-in for Facebook's ad service, which is not rebuilt here: an interstitial that never fills,
// so its listener is never called and it never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void show() {
    }
}
