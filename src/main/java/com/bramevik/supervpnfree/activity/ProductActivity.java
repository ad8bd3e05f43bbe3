/*
 * Lists products, buys one through a BillingHelper, then reports the purchase to the backend so
 * the account is credited. A product choice reaches purchaseProduct, which shows a progress dialog
 * and launches an "inapp" purchase, and ProductBillingListener receives the billing results.
 * applyPurchase sends the purchase token, product id and order id along with the user's
 * credentials. PaymentCallback then either consumes the purchase, stores the returned account and
 * sets RESULT_OK, or shows an error dialog that offers a retry. At most one progress dialog exists
 * at a time, because showLoading dismisses any earlier one.
 */
package com.bramevik.supervpnfree.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.android.billingclient.api.Purchase;
import com.smartfast.vpn.R;
import com.bramevik.supervpnfree.activity.adapter.ProductAdapter;
import com.bramevik.supervpnfree.activity.billing.BillingHelper;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.model.AppConfig;
import app.model.Product;
import app.model.UserAccount;

public class ProductActivity extends BaseActivity {
    private ListView productList;
    BillingHelper billingHelper;
    private ProgressDialog loadingDialog = null;
    Handler handler = new Handler();
    private AppConfig appConfig;
    /**
     * Created by the field initializer so it already exists when onCreate passes it to
     * BillingHelper.
     */
    private BillingHelper.BillingListener billingListener = new ProductBillingListener(this);

    private void purchaseProduct(Product product)
    {
        showLoading();
        billingHelper.launchPurchase(product.getProductId(), "inapp");
    }

    // Lets the product listeners start a purchase through this activity
    static void purchaseProduct(ProductActivity activity, Product product)
    {
        activity.purchaseProduct(product);
    }

    /**
     * An inner class so it can reach the activity's dialogs, config and result. It keeps the
     * purchase and finish flag so the error dialog can retry with the same values.
     */
    private class PaymentCallback implements ApiCallback<UserAccount> {
        private Purchase purchase;
        private boolean finishOnSuccess;

        public PaymentCallback(Purchase purchase, boolean finishOnSuccess) {
            this.purchase = purchase;
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onError() {
            dismissLoading();
            showApplyError(getResources().getString(R.string.network_error_retry), purchase, finishOnSuccess);
        }

        @Override
        public void onResponse(ApiResponse<UserAccount> response) {
            dismissLoading();
            if (response.isSuccess()) {
                // The purchase is consumed only after the backend accepts it. On a network error
                // or a failed response it stays unconsumed, and the dialog offers to apply it
                // again.
                billingHelper.consumePurchase(purchase.getPurchaseToken());
                appConfig.setUser(response.getData());
                Toast.makeText(ProductActivity.this, R.string.payment_success, Toast.LENGTH_LONG).show();
                // RESULT_OK is set even when finishOnSuccess is false, so the caller sees success
                // whenever the activity later closes.
                setResult(RESULT_OK);
                if (finishOnSuccess)
                    finish();
            } else {
                //Payment error
                showApplyError(response.getMessage(), purchase, finishOnSuccess);
            }
        }
    }

    final void applyPurchase(Purchase purchase, boolean finishOnSuccess)
    {
        // appConfig must hold a user here, since its fields are read without a null check. Only
        // the first SKU is sent, so a purchase with SKUs [a, b] reports a.
        UserAccount user = appConfig.getUser();
        ApiRequest request = new ApiRequest();
        request.setHosts(appConfig.getHosts());
        request.setPath("/api/payment/applyGooglePayment.json");
        request.addParam("username", user.getUsername());
        request.addParam("password", user.getPassword());
        request.addParam("signInUsername", user.getSignInUsername());
        request.addParam("signInPassword", user.getSignInPassword());
        request.addParam("token", purchase.getPurchaseToken());
        request.addParam("productId", purchase.getSkus().get(0));
        request.addParam("orderId", purchase.getOrderId());

        ApiClient.execute(request, new PaymentCallback(purchase, finishOnSuccess));
        // The dialog opens after the request is handed to ApiClient, and PaymentCallback dismisses
        // it on either outcome.
        showLoading();
    }

    private void showApplyError(String message, Purchase purchase, boolean finishOnSuccess)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.payment_apply_error).setMessage(message);
        // Not cancelable, so the user must pick retry or cancel. Retry receives the same purchase
        // and flag.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.retry, new RetryPurchaseListener(this, purchase, finishOnSuccess));
        builder.setNegativeButton(R.string.cancel, new CancelPurchaseListener(this));
        builder.show();
    }

    final void dismissLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading()
    {
        // Dismissing first keeps at most one dialog. No new dialog is created while the activity
        // is finishing, so none is attached to a closing window.
        dismissLoading();
        if (!isFinishing()) {
            loadingDialog = ProgressDialog.show(this,
                getString(R.string.loading),
                getString(R.string.loading_msg), true, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product);
        appConfig = AppConfig.getInstance(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        productList = findViewById(R.id.gridProduct);
        ProductAdapter adapter = new ProductAdapter(this, new ProductSelectListener(this));
        productList.setAdapter(adapter);
        productList.setOnItemClickListener(new ProductItemClickListener(this));
        billingHelper = new BillingHelper(this, billingListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public interface OnProductSelectedListener {
        void onProductSelected(Product product);
    }

}
