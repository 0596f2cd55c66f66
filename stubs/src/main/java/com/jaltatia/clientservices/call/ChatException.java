// Stand-in for the client SDK's conference chat exception, see README.
package com.jaltatia.clientservices.call;

public class ChatException extends Exception {
    private final String error;

    public ChatException(String error) {
        super(error);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
