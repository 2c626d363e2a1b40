// Stand-in for Google's ads AdListener: ads are a service not rebuilt here. No ad ever loads, so
// nothing calls these.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
