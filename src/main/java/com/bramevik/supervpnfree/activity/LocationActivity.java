/*
 * Lists server locations from the stored configuration and, when chosen from the menu, measures
 * download speed for them. startSpeedTest fetches a test plan through LocationCallback.
 * SpeedTestTask then runs on the dedicated "speed" HandlerThread and downloads each of a server's
 * test files, while measureSpeed writes live speeds into the shared ServerLocation objects. Every
 * speed change posts a LocationUpdateTask to the UI handler, so the list is redrawn from the UI
 * handler's thread. The thread starts in the constructor and quits in onDestroy.
 */
package com.bramevik.supervpnfree.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.smartfast.vpn.R;
import com.bramevik.supervpnfree.activity.adapter.LocationAdapter;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiRequest;
import app.model.AppConfig;
import app.model.LocationListResult;
import app.model.ServerLocation;
import app.model.SpeedTestFile;
import app.model.SpeedTestServer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class LocationActivity extends BaseActivity {
    /**
     * Shared between the adapter and the speed tasks, and synchronized because the tasks read it
     * off the UI thread.
     */
    private List<ServerLocation> locations = Collections.synchronizedList(new ArrayList<ServerLocation>());
    private ListView listView;
    /**
     * Holds the highest final speed measureSpeed has returned across all files, in bits per
     * second.
     */
    private double maxSpeed;
    LocationAdapter adapter;
    /**
     * Set by startSpeedTest so a second menu tap does not send another test request.
     */
    boolean testing = false;
    private HandlerThread speedThread = new HandlerThread("speed");
    Handler speedHandler;
    private Handler uiHandler;
    static AppConfig appConfig;

    class SpeedTestTask implements Runnable {
        private SpeedTestServer server;
        private ServerLocation locationItem;
        private double bestSpeed = 0.0;

        /**
         * Finds the server's location in the displayed list with indexOf, which uses equals.
         * Without a match, locationItem stays null and run returns at once.
         */
        public SpeedTestTask(SpeedTestServer server) {
            this.server = server;
            ServerLocation location = server.getLocation();
            int pos = locations.indexOf(location);
            if (pos != -1)
                locationItem = locations.get(pos);
        }

        @Override
        public void run() {
            if (locationItem == null)
                return;

            locationItem.setTesting(true);
            try {
                List<SpeedTestFile> files = server.getFiles();
                // Files are downloaded one after another. After each file, getSpeed holds the last
                // live speed from measureSpeed, and bestSpeed keeps the highest, so 2.1 then 3.4
                // Mbit/s keeps 3.4.
                for (SpeedTestFile file : files) {
                    ApiRequest request = new ApiRequest();
                    request.setHost(file.getHost());
                    request.setPath("/api/speedTest.file");

                    InputStream input = ApiClient.openStream(request);
                    if (input != null) {
                        // try-with-resources on the existing variable closes the stream after
                        // measuring, even when reading throws.
                        try (input) {
                            measureSpeed(input, locationItem);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        bestSpeed = Math.max(bestSpeed, locationItem.getSpeed());
                    }
                }
            } finally {
                // The finally block writes the best speed and clears the testing flag even when a
                // download fails, so the row leaves its testing state.
                locationItem.setSpeed(bestSpeed);
                locationItem.setTesting(false);
                updateSpeedDisplay();
            }
        }
    }

    // Reads the stream for up to six seconds and reports the speed in bits per second
    private void measureSpeed(InputStream input, ServerLocation location) throws IOException
    {
        long bytesTotal = 0;
        long startTime = Calendar.getInstance().getTimeInMillis();
        final long sixSecs = 6 * 1000;
        double finalSpeed = 0.0;
        double lastSpeed = 0.0;

        byte[] bytes = new byte[2048];
        while (true) {
            // Reading stops at end of stream or once more than six seconds have passed. On
            // timeout, the chunk just read is added to bytesTotal but not to the reported speed.
            int read = input.read(bytes);
            if (read == -1) {
                finalSpeed = lastSpeed;
                break;
            }
            bytesTotal += read;

            long now = Calendar.getInstance().getTimeInMillis();
            long startedBefore = now - startTime;
            if (startedBefore > sixSecs) {
                finalSpeed = lastSpeed;
                break;
            }

            // Skipped when no milliseconds have passed, which keeps startedBefore nonzero. For
            // example, 1,500,000 bytes after 2000 ms gives 1500000 × 8 × 1000 / 2000 = 6,000,000
            // bits per second.
            if (now > startTime) {
                lastSpeed = bytesTotal * 8.0 * 1000.0 / startedBefore;
                location.setSpeed(lastSpeed);
                updateSpeedDisplay();
            }
        }

        if (finalSpeed > maxSpeed)
            maxSpeed = finalSpeed;

    }

    private void loadLocations()
    {
        // appConfig is static, so it stays set across instances, and startSpeedTest reads the
        // hosts from it.
        appConfig = AppConfig.getInstance(this);
        locations.clear();
        locations.addAll(appConfig.getLocations());
        listView = findViewById(R.id.listLocation);
        adapter = new LocationAdapter(this, locations, new LocationSelectListener(this));
        listView.setAdapter(adapter);
    }

    public LocationActivity()
    {
        // The thread and its handler are created here so they exist before onCreate. The
        // no-argument Handler binds to the looper of the thread constructing the activity.
        speedThread.start();
        speedHandler = new Handler(speedThread.getLooper());
        uiHandler = new Handler();
        speedCallback = new LocationCallback(this);
    }

    private void updateSpeedDisplay()
    {
        // Posts rather than touching views because measureSpeed and SpeedTestTask call this from
        // the speed thread.
        uiHandler.post(new LocationUpdateTask(this));
    }

    ApiCallback<LocationListResult> speedCallback;

    @Override
    protected void onDestroy() {
        // quit stops the looper and drops speed tasks still queued.
        speedThread.quit();
        super.onDestroy();
    }

    private void startSpeedTest()
    {
        if (testing)
            return;
        testing = true;
        ApiRequest request = new ApiRequest();
        request.setHosts(appConfig.getHosts());
        request.setPath("/api/speedTest.json");
        ApiClient.execute(request, speedCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        loadLocations();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_location, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.speed_test:
                startSpeedTest();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
