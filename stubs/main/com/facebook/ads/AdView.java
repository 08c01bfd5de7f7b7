// Stand-in for Facebook's ad service, which is not rebuilt here: a banner that never fills, so it
// stays an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
