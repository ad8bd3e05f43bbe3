/*
 * Dialog button handler that tries to apply a purchase again with the same purchase and finish
 * flag.
 */
package com.bramevik.supervpnfree.activity;

import android.content.DialogInterface;

import com.android.billingclient.api.Purchase;

class RetryPurchaseListener implements DialogInterface.OnClickListener {
    final ProductActivity activity;
    final Purchase purchase;
    /**
     * Passed back unchanged so a retry finishes the screen exactly as the first attempt would
     * have.
     */
    final boolean finishOnSuccess;

    RetryPurchaseListener(ProductActivity activity, Purchase purchase, boolean finishOnSuccess)
    {
        this.activity = activity;
        this.purchase = purchase;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.applyPurchase(purchase, finishOnSuccess);
    }
}
