package com.jaltatia.android.flare.contacts;

import java.util.ArrayList;

/**
 * Called once the user has chosen which endpoints to call.
 */
public interface CallSelectedEndpointsCallback {

    /**
     * @param endpointsToCall Endpoints selected by user to make call
     */
    void onMakeCallSelected(ArrayList<String> endpointsToCall);
}
