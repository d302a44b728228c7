/*
 * Stand-in for the ad network's interstitial ad, compiled with the app: no ad SDK is served here.
 * It keeps its placement id; loading fetches and shows nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd
{
    private final String placementId;

    public InterstitialAd(Context context, String placementId)
    {
        this.placementId = placementId;
    }

    /**
     * Empty here; the real SDK requests an ad.
     */
    public void loadAd()
    {
    }

    public String getPlacementId()
    {
        return placementId;
    }
}
