/*
 * Wraps a Play Billing client for one activity. It connects on construction, launches a purchase
 * for a product ID after looking up that product's details, and forwards purchase updates to a
 * BillingListener as one onPurchase per item or a single onFailure. Consuming a purchase is
 * fire-and-forget.
 */
package com.bramevik.supervpnfree.activity.billing;

import android.app.Activity;

import com.android.billingclient.api.*;
import com.android.billingclient.api.BillingClient.BillingResponseCode;

import java.util.*;

public class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {
    private final Activity activity;
    private final BillingListener listener;
    private final BillingClient client;

    public BillingHelper(Activity activity, BillingListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        // startConnection is asynchronous; until setup finishes isReady() is false and
        // launchPurchase fails at once.
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) { }

    @Override
    public void onBillingServiceDisconnected() { }

    public void launchPurchase(String productId, String type)
    {
        if (!client.isReady()) {
            listener.onFailure();
            return;
        }
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(productId)).setType(type).build(),
                (result, details) -> {
                    // Failure is reported if the lookup fails, returns no details or the flow
                    // cannot start; only the first detail entry is used.
                    if (result.getResponseCode() != BillingResponseCode.OK || details.isEmpty()
                            || client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build())
                            .getResponseCode() != BillingResponseCode.OK)
                        listener.onFailure();
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases)
    {
        // Any non-OK code, including a user cancel, or a null list gives one failure; an OK list
        // produces one onPurchase per item.
        if (result.getResponseCode() != BillingResponseCode.OK || purchases == null)
            listener.onFailure();
        else
            for (Purchase purchase : purchases)
                listener.onPurchase(purchase);
    }

    public void consumePurchase(String purchaseToken)
    {
        // The consume result is discarded, so a failed consume is not reported.
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), (result, token) -> { });
    }

    public interface BillingListener {
        void onPurchase(Purchase purchase);

        void onFailure();
    }
}
