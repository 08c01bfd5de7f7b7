// Stand-in for Facebook's ad service, which is not rebuilt here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
