/*
 * Runnable that refreshes the location list, for posting from off the main thread.
 */
package com.bramevik.supervpnfree.activity;

class LocationUpdateTask implements Runnable {
    final LocationActivity activity;

    LocationUpdateTask(LocationActivity activity) { this.activity = activity; }

    @Override
    public void run()
    {
        // Redraws the rows so updated speeds show up.
        activity.adapter.notifyDataSetChanged();
    }
}
