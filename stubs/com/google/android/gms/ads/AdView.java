package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdBanner;
import unnamed.AdRequest;

/**
 * Stand-in for the ad network's banner view, which can't be had here: a blank view that takes
 * requests and shows no ad.
 */
public class AdView extends View implements AdBanner {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub, while the SDK's AdView fetches and shows an ad.
     */
    @Override
    public void loadAd(AdRequest request) {
    }
}
