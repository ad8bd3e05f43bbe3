package com.bramevik.supervpnfree.activity;

import android.content.DialogInterface;

import com.android.billingclient.api.Purchase;

class RetryPurchaseListener implements DialogInterface.OnClickListener {
    final ProductActivity activity;
    final Purchase purchase;
    final boolean finishOnSuccess;

    RetryPurchaseListener(ProductActivity productactivity, Purchase purchase, boolean finishOnSuccess)
    {
        activity = productactivity;
        this.purchase = purchase;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.applyPurchase(purchase, finishOnSuccess);
    }
}
