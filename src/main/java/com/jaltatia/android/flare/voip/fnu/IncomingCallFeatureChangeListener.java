package com.jaltatia.android.flare.voip.fnu;

/**
 * The listener interface for receiving incomingCallFeatureChange events.
 * The class that is interested in processing a IncomingCallFeatureChange
 * event implements this interface, and the object created with that class
 * is registered with a component using the component's
 * {@link IncomingCallFeatureChangeNotifier#addIncomingCallFeatureChangeListener(IncomingCallFeatureChangeListener)} method. When
 * the incomingCallFeatureChange event occurs, that object's appropriate
 * method is invoked.
 */
public interface IncomingCallFeatureChangeListener {
    /**
     * Called when incoming call feature has changed.
     */
    void onIncomingCallFeatureChange();
}
