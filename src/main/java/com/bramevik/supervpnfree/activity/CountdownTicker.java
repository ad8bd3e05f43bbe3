/*
 * Refreshes MainActivity's time-left label from the stored remaining time minus the time elapsed
 * since it was captured, reposting itself on the activity's handler every 200 ms, even after time
 * runs out.
 */
package com.bramevik.supervpnfree.activity;

import app.util.TimeUtil;

class CountdownTicker
    implements Runnable
{

    final MainActivity activity;

    @Override
    public void run()
    {
        final long left = activity.remainingTime - (TimeUtil.now() - activity.remainingTimeStart);
        if (left > 0L)
            activity.timeLeftText.setText(TimeUtil.formatTimeLeft(left, activity.getResources().getString(com.smartfast.vpn.R.string.time_left_day)));
        activity.handler.postDelayed(this, 200L);
    }

    CountdownTicker(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
