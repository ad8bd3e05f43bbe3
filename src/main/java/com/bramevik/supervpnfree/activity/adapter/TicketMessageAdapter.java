/*
 * Shows ticket messages as plain text rows through TicketMessage.toString.
 */
package com.bramevik.supervpnfree.activity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.model.TicketMessage;

import java.util.List;

public class TicketMessageAdapter extends ArrayAdapter<TicketMessage> {
    public TicketMessageAdapter(Context context)
    {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void addMessages(List<TicketMessage> messages)
    {
        // Appends after the existing messages; it does not replace them.
        addAll(messages);
    }
}
