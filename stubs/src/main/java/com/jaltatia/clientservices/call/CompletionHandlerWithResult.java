// Stand-in for the client SDK's completion handler that carries a result, see README.
package com.jaltatia.clientservices.call;

public interface CompletionHandlerWithResult<T> {
    void onSuccess(T result);

    void onError(CallException exception);
}
