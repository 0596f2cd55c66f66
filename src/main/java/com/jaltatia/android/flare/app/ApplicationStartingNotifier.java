package com.jaltatia.android.flare.app;

/**
 * Tells its listeners that the application is starting its services; this happens once a process.
 */
public interface ApplicationStartingNotifier {

    void addListener(ApplicationStartingListener listener);

    void removeListener(ApplicationStartingListener listener);

    /**
     * Tells every listener that the application is starting, and marks the start as done.
     */
    void notifyListenersOfApplicationStart();

    /**
     * @return true once the listeners have been told of the start
     */
    boolean isServiceStarted();
}
