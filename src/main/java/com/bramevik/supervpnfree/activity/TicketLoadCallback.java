/*
 * Handles the result of loading a ticket's messages into TicketDetailActivity. A non-empty result
 * is appended, the list is refreshed and scrolled to the bottom, and every other outcome shows the
 * activity's status view instead.
 */
package com.bramevik.supervpnfree.activity;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.model.TicketMessage;
import app.model.TicketReply;

import java.util.List;

class TicketLoadCallback
    implements ApiCallback<TicketReply>
{

    final TicketDetailActivity activity;

    @Override
    public void onError()
    {
        activity.showStatusView();
    }

    @Override
    public void onResponse(ApiResponse<TicketReply> apiresponse)
    {
        if (apiresponse.isSuccess())
        {
            List<TicketMessage> messages = apiresponse.getData().getMessages();
            if (messages.size() > 0)
            {
                activity.messageAdapter.addMessages(messages);
                activity.refreshMessages();
                activity.scrollToBottom();
                return;
            }
        } else
        {
            // Only a failed response replaces the status text. A successful but empty reply, or a
            // network error, shows the status view with whatever text it already has.
            activity.statusText.setText(com.smartfast.vpn.R.string.network_error_retry);
        }
        activity.showStatusView();
    }

    TicketLoadCallback(TicketDetailActivity ticketdetailactivity)
    {
        activity = ticketdetailactivity;
    }
}
