// Stand-in for Google's ad service, which is not rebuilt here: the stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
