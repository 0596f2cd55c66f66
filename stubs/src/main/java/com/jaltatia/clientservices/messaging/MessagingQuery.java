// Stand-in for the client SDK's MessagingQuery (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** A search through conversations. */
public class MessagingQuery {
}
