/*
 * Connects BillingHelper events to ProductActivity: a purchase goes to applyPurchase, and a
 * failure closes the loading dialog and shows the billing error toast.
 */
package com.bramevik.supervpnfree.activity;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.bramevik.supervpnfree.activity.billing.BillingHelper;

class ProductBillingListener implements BillingHelper.BillingListener {
    final ProductActivity activity;

    ProductBillingListener(ProductActivity activity) { this.activity = activity; }

    @Override
    public void onPurchase(Purchase purchase)
    {
        // true asks ProductActivity to finish once the purchase is applied.
        activity.applyPurchase(purchase, true);
    }

    @Override
    public void onFailure()
    {
        // The dialog is closed before the toast so the screen is usable again.
        activity.dismissLoading();
        Toast.makeText(activity, com.smartfast.vpn.R.string.billing_error, Toast.LENGTH_SHORT).show();
    }
}
