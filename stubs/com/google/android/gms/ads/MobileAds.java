package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the ad service (play-services-ads), which is not rebuilt: no ad ever loads and no
 * listener is ever called back, so the app runs its no-ad paths.
 */
public class MobileAds
{
    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
    }
}
