package com.jaltatia.android.flare.util;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Provides utilities dealing with exceptions.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * For {@link IOException} that we expect to have SSL exception as a cause, unwrap {@link SSLHandshakeException}
     * or {@link javax.net.ssl.SSLPeerUnverifiedException}.
     *
     * @param e exception to be inspected
     * @return {@link Exception} instance that is the cause of <code>e</code> or null if <code>e</code> did not have one of the expected causes.
     */
    public static Exception unwrapSslException(IOException e) {
        // Only the direct cause is inspected; an SSL exception nested deeper gives null.
        Throwable throwableCause = e.getCause();
        if (throwableCause instanceof SSLHandshakeException || throwableCause instanceof SSLPeerUnverifiedException) {
            return (Exception) throwableCause;
        }
        return null;
    }

    /**
     * Uses recursion to retrieve the first cause of a given {@link Throwable}. If the given {@link Throwable} has
     * no cause, that {@link Throwable} will be returned.
     *
     * @param t the {@link Throwable} from which the first cause will be retrieved.
     * @return The {@link Throwable} considered as the first cause to occur.
     */
    public static Throwable getFirstCause(Throwable t) {
        Throwable cause = t.getCause();
        // Returns the deepest cause; a cause cycle would recurse until the stack overflows.
        return cause != null ? getFirstCause(cause) : t;
    }

    /**
     * Traverses through a {@link Throwable}'s causes and returns the first instance matching the {@link Class}
     * given in parameters. Returns null if none of the {@link Throwable}'s causes are instances of the
     * {@link Class} given in parameters.
     *
     * @param root      the root exception from which the traversal starts.
     * @param causeType the expected type of the cause.
     * @return the first {@link Throwable} matching the class, null otherwise.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T getCauseOfType(final Throwable root, final Class<T> causeType) {
        // Starts at root itself, so root is returned if it already matches the type.
        Throwable cause = root;
        while (cause != null) {
            if (causeType.isInstance(cause)) {
                return (T) cause;
            }

            cause = cause.getCause();
        }

        return null;
    }
}
