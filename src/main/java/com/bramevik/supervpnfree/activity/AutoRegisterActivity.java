/*
 * Registers the current device with the backend on launch, showing a loading view while the
 * request runs and a retry view with an error text otherwise. The username arrives as an intent
 * extra. registerDevice builds the request from device and app details and hands the result to
 * RegisterCallback, while RetryClickListener is wired to the retry button. Registration waits on
 * the phone-state permission: it runs at once when the permission is granted, and otherwise after
 * the permission dialog returns.
 */
package com.bramevik.supervpnfree.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.smartfast.vpn.R;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiRequest;
import app.model.AppConfig;
import app.model.RegisterResult;
import app.util.AppInfo;
import app.util.DeviceInfo;

public class AutoRegisterActivity extends BaseActivity {
    View loadingView;
    View retryView;
    TextView errorText;
    private Button retryButton;
    private String username;
    private AppConfig appConfig;

    /**
     * Created once with the activity and reused for every registration attempt.
     */
    private ApiCallback<RegisterResult> registerCallback = new RegisterCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_register);

        appConfig = AppConfig.getInstance(this);

        loadingView = findViewById(R.id.loading_wrapper);
        retryView = findViewById(R.id.retry_wrapper);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        errorText = findViewById(R.id.textError);

        Intent intent = getIntent();
        username = intent.getStringExtra("I_USERNAME");

        // Only READ_PHONE_STATE is checked, but both permissions are requested under code 501,
        // which onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            registerDevice();
        } else {
            ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 501);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 501) {
            // Registers whether or not the permissions were granted
            registerDevice();
        }
    }

    /**
     * Each call first switches the views to the loading state and hides the retry view, then sends
     * a fresh request.
     */
    final void registerDevice()
    {
        loadingView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);

        // The device id is read once and used twice, as its own parameter and as input to the
        // secret, so both values come from the same id.
        String deviceId = DeviceInfo.getDeviceId(this);
        ApiRequest request = new ApiRequest();
        // The request receives the full host list from the configuration rather than a single
        // host.
        request.setHosts(appConfig.getHosts());
        request.setPath("/api/register.json");
        request.addParam("username", username);
        request.addParam("platform", "a");
        request.addParam("channel", AppInfo.getChannel(this));
        request.addParam("alias", AppInfo.getAlias(this));
        request.addParam("deviceId", deviceId);
        request.addParam("manufacturer", DeviceInfo.getManufacturer());
        request.addParam("model", DeviceInfo.getModel());
        request.addParam("display", DeviceInfo.getDisplay());
        request.addParam("imsi", DeviceInfo.getImsi(this));
        request.addParam("serial", DeviceInfo.getSerial());
        request.addParam("appVersionCode", "" + DeviceInfo.getAppVersionCode(this));
        request.addParam("appVersion", DeviceInfo.getAppVersion(this));
        request.addParam("androidVersion", "" + DeviceInfo.getAndroidVersion(this));
        request.addParam("secret", DeviceInfo.makeSecret(username, deviceId));
        request.addParam("package", AppInfo.getPackageName(this));
        request.addParam("sign", AppInfo.getSignature(this));
        request.addParam("localGeo", AppInfo.getLocalGeo(this));
        ApiClient.execute(request, registerCallback);
    }
}
