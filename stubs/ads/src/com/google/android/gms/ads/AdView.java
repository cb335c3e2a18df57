// Stand-in for Google Mobile Ads' AdView (the ad service is not served here): an empty view that takes a request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps the request; no ad is fetched, so the view stays empty. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
