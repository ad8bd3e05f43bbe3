/*
 * Support conversation screen: loads the stored user's ticket messages on creation and sends new
 * ones typed into the input. Both calls go through newRequest, which adds the stored credentials,
 * and complete in TicketLoadCallback or TicketSubmitCallback. Those callbacks use the
 * package-private fields and the refreshMessages, scrollToBottom and showStatusView helpers to
 * switch between the message list and the status text.
 */
package com.bramevik.supervpnfree.activity;

import android.app.*;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.smartfast.vpn.R;
import com.bramevik.supervpnfree.activity.adapter.TicketMessageAdapter;

import app.api.*;
import app.model.AppConfig;

public class TicketDetailActivity extends BaseActivity {
    TicketMessageAdapter messageAdapter;
    TextView statusText;
    EditText inputText;
    ProgressDialog sendDialog;
    private ListView listView;

    /**
     * Only the dialog is used; the activity argument is ignored.
     */
    static void closeDialog(TicketDetailActivity activity, Dialog dialog) { dialog.dismiss(); }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_detail);

        listView = findViewById(R.id.listMessages);
        statusText = findViewById(R.id.textStatus);
        inputText = findViewById(R.id.inputText);
        messageAdapter = new TicketMessageAdapter(this);
        listView.setAdapter(messageAdapter);
        findViewById(R.id.btnSend).setOnClickListener(v -> sendMessage());
        // The first load starts as soon as the views exist, since its callback updates them.
        ApiClient.execute(newRequest("/api/ticket/messages.json"), new TicketLoadCallback(this));
    }

    private ApiRequest newRequest(String path)
    {
        AppConfig appConfig = AppConfig.getInstance(this);
        ApiRequest request = new ApiRequest();
        request.setHosts(appConfig.getHosts());
        request.setPath(path);
        // addParam skips null values, so a missing username or password sends no such field;
        // getUser() must not be null here.
        request.addParam("username", appConfig.getUser().getUsername());
        request.addParam("password", appConfig.getUser().getPassword());
        return request;
    }

    private void sendMessage()
    {
        String content = inputText.getText().toString().trim();
        // Input that is empty after trimming, such as a lone space, sends nothing and shows no
        // dialog.
        if (content.isEmpty())
            return;
        // Kept in a field so the submit callback can reach the dialog.
        sendDialog = ProgressDialog.show(this, null, getString(R.string.loading_msg));
        ApiRequest request = newRequest("/api/ticket/send.json");
        request.addParam("content", content);
        ApiClient.execute(request, new TicketSubmitCallback(this));
    }

    void refreshMessages()
    {
        statusText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * With an empty adapter this selects position -1.
     */
    void scrollToBottom() { listView.setSelection(messageAdapter.getCount() - 1); }

    void showStatusView()
    {
        listView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
    }
}
