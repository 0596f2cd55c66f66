package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;

/**
 * Callback implementation which can be inherited to prevent overriding methods that you are not interested in.
 */
public class BaseCallCompletionHandler implements CallCompletionHandler {

    /**
     * Errors are ignored unless a subclass overrides this method.
     */
    @Override
    public void onError(CallException exception) {
    }

    @Override
    public void onSuccess() {
    }
}
