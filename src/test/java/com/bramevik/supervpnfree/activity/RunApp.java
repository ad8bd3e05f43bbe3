package com.bramevik.supervpnfree.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app from its launcher against ApiServer: mvn -q test -Dtest=RunApp
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception
    {
        new AppTest().setUp();
        MainActivity main = AppTest.register().get();
        app.model.UserAccount user = app.model.AppConfig.getInstance(main).getUser();
        System.out.println("Account " + user.getUsername() + ", " + user.getTimeLeft() + " ms left");
        System.out.println("Main screen: " + main.getTitle() + ", time left '" + main.timeLeftText.getText() + "'");
    }
}
