package com.jaltatia.android.flare.voip.fnu;

/**
 * The Interface IncomingCallFeatureChangeNotifier
 * Classes implementing this interface should act as notifiers for {@link IncomingCallFeatureChangeListener} implementors.
 */
public interface IncomingCallFeatureChangeNotifier {

    /**
     * Adds an {@link IncomingCallFeatureChangeListener} instance to the listeners that should be notified.
     *
     * @param incomingCallFeatureChangeListener the {@link IncomingCallFeatureChangeListener} instance
     */
    void addIncomingCallFeatureChangeListener(IncomingCallFeatureChangeListener incomingCallFeatureChangeListener);

    /**
     * Removes an {@link IncomingCallFeatureChangeListener} instance from the listeners.
     *
     * @param incomingCallFeatureChangeListener the {@link IncomingCallFeatureChangeListener} instance
     */
    void removeIncomingCallFeatureChangeListener(IncomingCallFeatureChangeListener incomingCallFeatureChangeListener);

}
