/*
 * Contract for keeping MWI status listeners and calling each of them when the status changes;
 * listeners are annotated non-null.
 */
package com.jaltatia.android.flare.voip.mwi;

import android.support.annotation.NonNull;

/**
 * Declaration of {@link com.jaltatia.android.flare.voip.mwi.MwiStatusChangeNotifierImpl}.
 */
public interface MwiStatusChangeNotifier {

    void addMwiStatusChangeListener(@NonNull MwiStatusChangeListener listener);

    void removeMwiStatusChangeListener(@NonNull MwiStatusChangeListener listener);

    void notifyOnMwiStatusChanged();
}
