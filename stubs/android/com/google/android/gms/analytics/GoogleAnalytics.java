// Stand-in for Google Analytics, which is not served whole: it sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) { return new GoogleAnalytics(); }

    public void setLocalDispatchPeriod(int seconds) { }

    public Tracker newTracker(int configResId) { return new Tracker(); }
}
