package com.jaltatia.android.flare.util;

import android.support.annotation.NonNull;

/**
 * Exception to indicate that an HTTP server returned a certificate
 * that was considered unacceptable.  The name of the server and the
 * Throwable cause, if any, provide extra details on the failure.
 */
public class UnacceptableCertificateException extends RuntimeException {

    private static final long serialVersionUID = 8956412130559376338L;

    /**
     * Null is possible despite the annotations, since the constructors do not check their
     * argument.
     */
    private final String serverName;

    public UnacceptableCertificateException(@NonNull String serverName) {
        this.serverName = serverName;
    }

    public UnacceptableCertificateException(@NonNull Throwable cause, @NonNull String serverName) {
        super(cause);
        this.serverName = serverName;
    }

    /**
     * Retrieve the name, as a String, of the server whose certificate caused
     * the failure.
     *
     * @return a non-null String server's name / IP address
     */
    public @NonNull String getServerName() {
        return serverName;
    }

    @Override
    public @NonNull String toString() {
        // Uses the cause's message when a cause exists, otherwise a fixed text. For example, with
        // no cause and server "a.b" the result is "UnacceptableCertificateException: unacceptable
        // TLS certificate for a.b".
        Throwable cause = getCause();
        return getClass().getSimpleName() + ": "
                            + (cause == null ? "unacceptable TLS certificate" : cause.getMessage())
                            + " for " + serverName;
    }

}
