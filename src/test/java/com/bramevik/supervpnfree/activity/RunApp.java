/*
 * Runs the app once under Robolectric, reusing AppTest's setup and registration, then prints the
 * stored user as JSON with the main screen's title and time-left text.
 */
package com.bramevik.supervpnfree.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app from its launcher against ApiServer
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception
    {
        new AppTest().setUp();
        MainActivity main = AppTest.register().get();
        System.out.println("Account: " + new com.google.gson.Gson().toJson(app.model.AppConfig.getInstance(main).getUser()));
        System.out.println("Main screen: " + main.getTitle() + ", time left '" + main.timeLeftText.getText() + "'");
    }
}
