package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service (play-services-ads), which is not rebuilt: no ad ever loads and no
 * listener is ever called back, so the app runs its no-ad paths.
 */
public class InterstitialAd
{
    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener listener)
    {
    }

    public void loadAd(AdRequest request)
    {
    }

    public boolean isLoaded()
    {
        return false;
    }

    public boolean isLoading()
    {
        return false;
    }

    public void show()
    {
    }
}
