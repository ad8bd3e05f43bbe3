/*
 * Robolectric tests that drive the screens against a local ApiServer on the first configured host.
 * setUp starts that server, gives each test a new ANDROID_ID and grants phone-state permission.
 * waitFor polls while draining the main looper so results posted from ApiClient's worker threads
 * are delivered. register() runs auto-registration and builds the MainActivity it launches, and
 * most tests build on it.
 */
package com.bramevik.supervpnfree.activity;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.*;

import com.android.billingclient.api.*;
import com.smartfast.vpn.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.api.ApiServer;
import app.model.AppConfig;
import app.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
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
        // A new ID per test keeps each registration apart from earlier ones.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device" + System.nanoTime());
        // The granted permission lets getImsi read the subscriber ID instead of returning empty.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        // At most 1000 rounds of 10 ms, about ten seconds, before the final assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs the main-thread posts that deliver API results.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Registers from the launcher and opens the main screen that it starts
    static ActivityController<MainActivity> register() throws InterruptedException
    {
        AutoRegisterActivity launcher = setupActivity(AutoRegisterActivity.class);
        // RegisterCallback finishes the launcher only after a successful registration, so this
        // waits for the server's answer.
        waitFor(launcher::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    @Test
    public void registrationRetriesUntilTheServerAnswers() throws Exception
    {
        // With the server down every host fails, so RegisterCallback shows the retry view with the
        // network error text.
        ApiServer.stop();
        AutoRegisterActivity launcher = setupActivity(AutoRegisterActivity.class);
        waitFor(launcher.retryView::isShown);
        assertEquals(app.getString(R.string.network_error_retry), launcher.errorText.getText().toString());
        ApiServer.start(host);
        launcher.findViewById(R.id.btn_retry).performClick();
        waitFor(launcher::isFinishing);
        // A freshly registered user has no time left.
        assertEquals(0, AppConfig.getInstance(app).getUser().getTimeLeft());
    }

    @Test
    public void mainScreenCountsDownAndShowsTheChosenLocation() throws Exception
    {
        // 3599999 ms truncates to 3599 s, under a day, so there is no day prefix.
        assertEquals("00:59:59", TimeUtil.formatTimeLeft(3599999, "%d days "));
        // Unknown country codes fall back to the default flag.
        assertSame(FlagResources.getFlagDrawable("default"), FlagResources.getFlagDrawable("xx"));
        assertNotSame(FlagResources.getFlagDrawable("us"), FlagResources.getFlagDrawable("jp"));
        ActivityController<MainActivity> controller = register();
        MainActivity main = controller.get();
        shadowOf(main).clickMenuItem(R.string.locations);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        LocationActivity locations = Robolectric.buildActivity(LocationActivity.class, request).setup().get();
        // The server offers three locations, and row 1 is named Japan.
        assertEquals(3, locations.adapter.getCount());
        locations.adapter.getView(1, null, null).performClick();
        assertTrue(locations.isFinishing());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(locations).getResultIntent());
        assertEquals("Japan", ((TextView) main.findViewById(R.id.textLocation)).getText().toString());

        // Buys the 30-day product so the resume below reloads 30 days.
        purchasesAreAppliedOnlyWhenPaid();
        controller.pause().resume();
        // Advancing 61 s runs the ticker: 2592000 - 61 = 2591939 s, which is 29 days plus 86339 s,
        // shown as 23:58:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("29 days 23:58:59", main.timeLeftText.getText().toString());
    }

    @Test
    public void aboutOffersTheNewerVersion() throws Exception
    {
        // Before registration no version info is stored, so the upgrade button stays hidden.
        assertFalse(setupActivity(AboutActivity.class).findViewById(R.id.btnUpgrade).isShown());
        register();
        AboutActivity about = setupActivity(AboutActivity.class);
        about.findViewById(R.id.btnUpgrade).performClick();
        // The stored version info points to the app's store listing.
        assertEquals("market://details?id=com.smartfast.vpn", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void faqLoadsThePageAndDropsTheDialog()
    {
        WebView web = setupActivity(FaqActivity.class).findViewById(R.id.webview);
        // The FAQ URL carries the alias and channel resource values as query parameters.
        assertEquals("http://" + host + "/api/faq.html?alias=vpn&channel=default", shadowOf(web).getLastLoadedUrl());
        // Finishing the page through the WebViewClient must dismiss the loading dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void speedTestMeasuresEveryLocation() throws Exception
    {
        register();
        ActivityController<LocationActivity> screen = Robolectric.buildActivity(LocationActivity.class).setup();
        LocationActivity locations = screen.get();
        shadowOf(locations).clickMenuItem(R.id.speed_test);
        // testing clears only after the last queued SpeedTestTask, so every location has been
        // measured by then.
        waitFor(() -> !locations.testing);
        for (int i = 0; i < 3; i++)
            assertTrue(locations.adapter.getItem(i).getSpeed() > 0);
        // post returns false once the handler's looper has quit, which shows destroy stops the
        // speed-test thread.
        assertFalse(screen.destroy().get().speedHandler.post(() -> {}));
    }

    @Test
    public void purchasesAreAppliedOnlyWhenPaid() throws Exception
    {
        // The main-screen test also calls this after registering, so it registers only when no
        // user is stored.
        if (AppConfig.getInstance(app).getUser() == null)
            register();
        ProductActivity products = setupActivity(ProductActivity.class);
        ((ListView) products.findViewById(R.id.gridProduct)).getAdapter().getView(0, null, null).findViewById(R.id.btnBuy).performClick();
        // The first buy attempt must fail with the billing error toast and close its loading
        // dialog.
        assertEquals(app.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        // A fresh token per run keeps the server from treating it as already paid.
        String token = "t" + System.nanoTime();
        // Feeds a purchase straight into the listener; a default-built result carries response
        // code 0, which is OK.
        products.billingHelper.onPurchasesUpdated(BillingResult.newBuilder().build(), Collections.singletonList(
                new Purchase("{orderId:'" + token + "',purchaseToken:'" + token + "',productId:'vpn_30'}", "")));
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The server rejects an unpaid token, and the screen offers a retry.
        assertEquals("The purchase is not verified", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Marking the token paid lets the retry button's second attempt succeed and finish the
        // screen.
        ApiServer.paidTokens.add(token);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(products::isFinishing);
        // The 30-day product adds 30 days in milliseconds.
        assertEquals(30 * 86400000L, AppConfig.getInstance(app).getUser().getTimeLeft());
    }

    @Test
    public void ticketMessagesAreSentAndKept() throws Exception
    {
        register();
        TicketDetailActivity ticket = setupActivity(TicketDetailActivity.class);
        // A new user's empty ticket shows the status text instead of the list.
        waitFor(ticket.statusText::isShown);
        for (String text : new String[] {"first", " ", "second"}) {
            ticket.inputText.setText(text);
            ticket.findViewById(R.id.btnSend).performClick();
            // A sent message clears the input; the blank entry is never sent, so its wait passes
            // at once.
            waitFor(() -> ticket.inputText.length() == 0 || text.equals(" "));
        }
        TicketDetailActivity again = setupActivity(TicketDetailActivity.class);
        // A new screen reloads the stored ticket: two messages, oldest first.
        waitFor(() -> again.messageAdapter.getCount() == 2);
        assertEquals("first", again.messageAdapter.getItem(0).toString());
    }
}
