/*
 * Checks that createAd builds an interstitial with the interstitialhome placement id, and that a
 * second Ads on the same application returns that same ad object.
 */
package com.peldatra.jobvacanciesfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    @Test
    public void createAdBuildsTheInterstitialThatEveryAdsShares()
    {
        Application app = RuntimeEnvironment.getApplication();
        Ads ads = new Ads(app);
        ads.createAd();
        assertEquals(app.getString(R.string.interstitialhome), ads.getAd().getPlacementId());
        assertSame(ads.getAd(), new Ads(app).getAd());
    }
}
