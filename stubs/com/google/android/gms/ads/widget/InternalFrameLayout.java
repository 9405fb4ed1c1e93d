// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain FrameLayout. */
public class InternalFrameLayout extends FrameLayout {
    public InternalFrameLayout(Context context) {
        super(context);
    }

    public InternalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
