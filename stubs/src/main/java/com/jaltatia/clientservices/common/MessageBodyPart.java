// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** One body part of a SIP message payload (content type and text). */
public class MessageBodyPart {
    private final String contentType;
    private final String body;

    public MessageBodyPart(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBody() {
        return body;
    }
}
