package com.bramevik.supervpnfree.activity;

class LocationUpdateTask implements Runnable {
    final LocationActivity activity;

    LocationUpdateTask(LocationActivity locationactivity)
    {
        activity = locationactivity;
    }

    @Override
    public void run()
    {
        activity.adapter.notifyDataSetChanged();
    }
}
