package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service (play-services-ads), which is not rebuilt: no ad ever loads and no
 * listener is ever called back, so the app runs its no-ad paths.
 */
public class AdView extends FrameLayout
{
    public AdView(Context context)
    {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdSize(AdSize adSize)
    {
    }

    public void setAdListener(AdListener listener)
    {
    }

    public void loadAd(AdRequest request)
    {
    }

    public void pause()
    {
    }

    public void resume()
    {
    }

    public void destroy()
    {
    }
}
