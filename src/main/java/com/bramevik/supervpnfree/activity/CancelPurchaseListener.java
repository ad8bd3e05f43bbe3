/*
 * Dialog button handler for the purchase retry prompt that closes the prompt and does nothing
 * else.
 */
package com.bramevik.supervpnfree.activity;

import android.content.DialogInterface;

class CancelPurchaseListener implements DialogInterface.OnClickListener {
    final ProductActivity activity;

    CancelPurchaseListener(ProductActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The activity reference is unused; dismissing is the whole action.
        dialog.dismiss();
    }
}
