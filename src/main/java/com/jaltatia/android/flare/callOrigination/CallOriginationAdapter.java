/*
 * Contract for the helper that fills and refreshes the activity's device list and is destroyed
 * with it.
 */
package com.jaltatia.android.flare.callOrigination;

import android.view.ViewGroup;

import com.jaltatia.android.flare.injection.Destroyable;

public interface CallOriginationAdapter extends Destroyable {
    void initialize();

    void setDeviceListLayout(ViewGroup deviceListLayout);

    void updateView();

    void setupValues();
}
