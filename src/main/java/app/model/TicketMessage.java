/*
 * One ticket message; toString gives the text shown in the list.
 */
package app.model;

public class TicketMessage {
    private String content;

    @Override
    public String toString() { return content; }
}
