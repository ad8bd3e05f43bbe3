/*
 * Handles the result of sending a ticket reply from TicketDetailActivity. On success it closes the
 * send dialog, clears the input and appends any returned messages. On a network error or a failed
 * response it shows a toast and closes the dialog through closeDialog.
 */
package com.bramevik.supervpnfree.activity;

import android.widget.Toast;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.model.TicketMessage;
import app.model.TicketReply;

import java.util.List;

class TicketSubmitCallback
    implements ApiCallback<TicketReply>
{

    final TicketDetailActivity activity;

    @Override
    public void onError()
    {
        Toast.makeText(activity, com.smartfast.vpn.R.string.ticket_send_error, Toast.LENGTH_SHORT).show();
        TicketDetailActivity.closeDialog(activity, activity.sendDialog);
    }

    @Override
    public void onResponse(ApiResponse<TicketReply> apiresponse)
    {
        if (apiresponse.isSuccess())
        {
            // The input is cleared only on success, so after a failure the typed text stays in the
            // box to send again.
            if (activity.sendDialog != null)
                activity.sendDialog.dismiss();
            activity.inputText.setText(null);
            List<TicketMessage> messages = apiresponse.getData().getMessages();
            if (messages.size() > 0)
            {
                activity.messageAdapter.addMessages(messages);
                activity.refreshMessages();
                activity.scrollToBottom();
            }
        } else
        {
            Toast.makeText(activity, com.smartfast.vpn.R.string.ticket_send_error, Toast.LENGTH_SHORT).show();
            TicketDetailActivity.closeDialog(activity, activity.sendDialog);
        }
    }

    TicketSubmitCallback(TicketDetailActivity ticketdetailactivity)
    {
        activity = ticketdetailactivity;
    }
}
