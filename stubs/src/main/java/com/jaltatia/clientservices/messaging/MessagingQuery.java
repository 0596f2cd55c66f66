// Stand-in for the client SDK's MessagingQuery (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** A search through conversations: the text the messages must contain. */
public class MessagingQuery {
    private final String query;

    public MessagingQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
