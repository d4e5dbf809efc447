package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ad service (play-services-ads), which is not rebuilt: no ad ever loads and no
 * listener is ever called back, so the app runs its no-ad paths.
 */
public interface OnInitializationCompleteListener
{
    void onInitializationComplete(InitializationStatus status);
}
