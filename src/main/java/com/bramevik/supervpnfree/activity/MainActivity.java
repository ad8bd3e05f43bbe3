/*
 * Shows the account's remaining time and the chosen server location, and routes the options menu
 * to the other screens. Each resume reloads the stored user's timeLeft and posts the
 * CountdownTicker on the handler when it is positive; the ticker shares remainingTime,
 * remainingTimeStart and timeLeftText through package-private fields. Choosing a location is a
 * round trip: the locations item starts LocationActivity for a result, and its ServerLocation
 * extra updates the location label.
 */
package com.bramevik.supervpnfree.activity;

import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import com.smartfast.vpn.R;

import app.model.*;
import app.util.*;

public class MainActivity extends BaseActivity {
    /**
     * Milliseconds left as read from AppConfig at the last resume.
     */
    long remainingTime;
    /**
     * TimeUtil.now() reading taken when remainingTime was loaded.
     */
    long remainingTimeStart;
    TextView timeLeftText;
    Handler handler = new Handler();
    private CountdownTicker ticker = new CountdownTicker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        timeLeftText = findViewById(R.id.textTimeLeft);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Removing first keeps repeated resumes from stacking several ticker callbacks on the
        // queue.
        handler.removeCallbacks(ticker);
        // Needs a stored user; getUser() returns null before registration.
        remainingTime = AppConfig.getInstance(this).getUser().getTimeLeft();
        remainingTimeStart = TimeUtil.now();
        // When zero or less is left, no ticker runs.
        if (remainingTime > 0)
            handler.post(ticker);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops pending ticks so nothing updates views after the activity is gone.
        handler.removeCallbacks(ticker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the label unchanged; on RESULT_OK the data intent must carry the
        // "location" extra.
        if (resultCode == RESULT_OK) {
            ServerLocation location = (ServerLocation) data.getSerializableExtra("location");
            TextView locationText = findViewById(R.id.textLocation);
            locationText.setText(location.getName());
            locationText.setCompoundDrawablesWithIntrinsicBounds(FlagResources.getFlagResourceId(location.getCountry()), 0, 0, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // This item uses the string resource as its ID so onOptionsItemSelected can recognise it;
        // the others carry intents that the default handling starts.
        menu.add(Menu.NONE, R.string.locations, Menu.NONE, R.string.locations);
        menu.add(R.string.products).setIntent(new Intent(this, ProductActivity.class));
        menu.add(R.string.about).setIntent(new Intent(this, AboutActivity.class));
        menu.add(R.string.faq).setIntent(new Intent(this, FaqActivity.class));
        menu.add(R.string.support).setIntent(new Intent(this, TicketDetailActivity.class));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != R.string.locations)
            return super.onOptionsItemSelected(item);
        // Request code 1 is not checked on return, so any RESULT_OK result is treated as a
        // location pick.
        startActivityForResult(new Intent(this, LocationActivity.class), 1);
        return true;
    }
}
