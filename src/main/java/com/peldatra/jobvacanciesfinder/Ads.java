/*
 * Holds one static interstitial ad shared by all instances: createAd builds it from the
 * interstitialhome string and starts loading it, and getAd returns it, or null before any
 * createAd.
 */
package com.peldatra.jobvacanciesfinder;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

public class Ads
{
        private Context ctx;
        static InterstitialAd ad;
        public Ads(Context context)
        {
            ctx = context;
        }
    public void createAd(){
        ad = new InterstitialAd(ctx, ctx.getResources().getString(R.string.interstitialhome));
        ad.loadAd();
    }
    public InterstitialAd getAd(){
            return ad;
    }
}
