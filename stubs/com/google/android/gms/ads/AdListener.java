package com.google.android.gms.ads;

/**
 * Stand-in for the ad service (play-services-ads), which is not rebuilt: no ad ever loads and no
 * listener is ever called back, so the app runs its no-ad paths.
 */
public class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdClosed()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }

    public void onAdOpened()
    {
    }

    public void onAdClicked()
    {
    }

    public void onAdLeftApplication()
    {
    }
}
