package com.bramevik.supervpnfree.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.smartfast.vpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.api.ApiServer;
import app.model.AppConfig;
import app.model.ServerLocation;
import app.util.FlagResources;
import app.util.TimeUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static Application app;
    static String host;

    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        host = AppConfig.getInstance(app).getHosts().get(0);
        ApiServer.start(host);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device" + System.nanoTime());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent)
    {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Registers from the launcher and opens the main screen it starts
    static ActivityController<MainActivity> register() throws InterruptedException
    {
        AutoRegisterActivity launcher = start(AutoRegisterActivity.class, null);
        waitFor(launcher::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    @Test
    public void registrationStoresTheAccountAndRetriesWhenTheServerIsDown() throws Exception
    {
        ApiServer.stop();
        AutoRegisterActivity launcher = start(AutoRegisterActivity.class, null);
        waitFor(() -> launcher.retryView.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.network_error_retry), launcher.errorText.getText().toString());
        ApiServer.start(host);
        launcher.findViewById(R.id.btn_retry).performClick();
        waitFor(launcher::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        String username = AppConfig.getInstance(app).getUser().getUsername();
        assertEquals(0, AppConfig.getInstance(app).getUser().getTimeLeft());
        register();
        assertEquals(username, AppConfig.getInstance(app).getUser().getUsername());
    }

    @Test
    public void mainScreenCountsDownAndShowsTheChosenLocation() throws Exception
    {
        assertEquals("59:59", TimeUtil.formatTimeLeft(3599999, "%d days ").substring(3));
        assertEquals("2 days 03:04:05", TimeUtil.formatTimeLeft(((2 * 24 + 3) * 60 + 4) * 60000L + 5999, "%d days "));
        assertSame(FlagResources.getFlagDrawable("default"), FlagResources.getFlagDrawable("xx"));
        assertNotSame(FlagResources.getFlagDrawable("us"), FlagResources.getFlagDrawable("jp"));

        ActivityController<MainActivity> controller = register();
        MainActivity main = controller.get();
        shadowOf(main).clickMenuItem(R.string.locations);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        LocationActivity locations = start(LocationActivity.class, request);
        ListView list = locations.findViewById(R.id.listLocation);
        assertEquals(4, list.getCount());
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(locations.isFinishing());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(locations).getResultIntent());
        assertEquals("Japan", ((TextView) main.findViewById(R.id.textLocation)).getText().toString());

        ApiServer.paidTokens.add("main");
        ProductActivity products = start(ProductActivity.class, null);
        products.billingHelper.onPurchasesUpdated(BillingResult.newBuilder().build(), Collections.singletonList(
                new Purchase("{orderId:'main',purchaseToken:'main',productId:'vpn_30'}", "")));
        waitFor(products::isFinishing);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30 days 00:00:00", main.timeLeftText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("29 days 23:58:59", main.timeLeftText.getText().toString());
    }

    @Test
    public void aboutOffersTheNewerVersion() throws Exception
    {
        AboutActivity about = start(AboutActivity.class, null);
        assertEquals(View.GONE, about.findViewById(R.id.btnUpgrade).getVisibility());
        register();
        about = start(AboutActivity.class, null);
        about.findViewById(R.id.btnUpgrade).performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.smartfast.vpn", view.getDataString());
    }

    @Test
    public void faqLoadsThePageAndDropsTheDialog()
    {
        FaqActivity faq = start(FaqActivity.class, null);
        WebView web = faq.findViewById(R.id.webview);
        assertEquals("http://" + host + "/api/faq.html?alias=vpn&channel=default", shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void speedTestMeasuresEveryLocation() throws Exception
    {
        register();
        LocationActivity locations = start(LocationActivity.class, null);
        shadowOf(locations).clickMenuItem(R.id.speed_test);
        waitFor(() -> !locations.testing);
        for (int i = 0; i < locations.adapter.getCount(); i++)
            assertTrue(locations.adapter.getItem(i).getSpeed() > 0);
    }

    @Test
    public void purchasesAreAppliedOnlyWhenPaid() throws Exception
    {
        register();
        ProductActivity products = start(ProductActivity.class, null);
        ListView list = products.findViewById(R.id.gridProduct);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnBuy).performClick();
        assertEquals(app.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        products.billingHelper.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{orderId:'o1',purchaseToken:'t1',productId:'vpn_365'}", "")));
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("The purchase is not verified", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ApiServer.paidTokens.add("t1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(products::isFinishing);
        assertEquals(365 * 86400000L, AppConfig.getInstance(app).getUser().getTimeLeft());
    }

    @Test
    public void ticketMessagesAreSentAndKept() throws Exception
    {
        register();
        TicketDetailActivity ticket = start(TicketDetailActivity.class, null);
        waitFor(() -> ticket.statusText.getVisibility() == View.VISIBLE);
        for (String text : new String[] {"first", " ", "second"}) {
            ticket.inputText.setText(text);
            ticket.findViewById(R.id.btnSend).performClick();
            waitFor(() -> ticket.inputText.length() == 0 || text.equals(" "));
        }
        TicketDetailActivity again = start(TicketDetailActivity.class, null);
        waitFor(() -> again.messageAdapter.getCount() == 2);
        assertEquals("first", again.messageAdapter.getItem(0).toString());
        assertEquals("second", again.messageAdapter.getItem(1).toString());
    }
}
