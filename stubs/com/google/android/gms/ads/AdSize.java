package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service (play-services-ads), which is not rebuilt: no ad ever loads and no
 * listener is ever called back, so the app runs its no-ad paths.
 */
public class AdSize
{
    private AdSize()
    {
    }

    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width)
    {
        return new AdSize();
    }
}
