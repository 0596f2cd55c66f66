/*
 * Reports the result of an asynchronous slide fetch and passes back the slide position on both
 * success and error.
 */
package com.jaltatia.android.flare.calls.collab.slider;

import com.jaltatia.clientservices.collaboration.CollaborationException;

public interface FetchSlideDataCompletionHandler {

    public void onSuccess(int slidePosition, byte[] slideData);

    public void onError(int slidePosition, CollaborationException exception);

}
