/*
 * Contract for adding and removing listeners that receive application lifecycle callbacks.
 */
package com.jaltatia.android.flare;

public interface ApplicationLifecycleNotifier {

    void addLifecycleListener(ApplicationLifecycleListener listener);

    void removeLifecycleListener(ApplicationLifecycleListener listener);

}
