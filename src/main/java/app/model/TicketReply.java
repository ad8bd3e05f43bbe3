/*
 * Server reply holding a ticket's messages.
 */
package app.model;

import java.util.List;

public class TicketReply {
    private List<TicketMessage> messages;

    public List<TicketMessage> getMessages() { return messages; }
}
