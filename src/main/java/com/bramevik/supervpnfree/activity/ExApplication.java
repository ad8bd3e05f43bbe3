/*
 * Application object that installs MultiDex before anything else loads. On creation it sets up one
 * analytics tracker, held in static fields, and loads the flag tables so later screens can look up
 * flags.
 */
package com.bramevik.supervpnfree.activity;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.smartfast.vpn.R;

import app.util.FlagResources;

public class ExApplication extends MultiDexApplication {

    static public GoogleAnalytics analytics;
    static public Tracker tracker;

    public Tracker getTracker()
    {
        return tracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

	@Override
	public void onCreate() {
		super.onCreate();

        analytics = GoogleAnalytics.getInstance(this);
        // Queued hits are dispatched every 1800 seconds, that is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(R.xml.global_tracker);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        FlagResources.loadFlags(this);
	}
}
