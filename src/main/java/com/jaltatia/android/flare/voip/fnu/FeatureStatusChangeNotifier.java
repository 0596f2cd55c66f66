/*
 * Declares how listeners register for two kinds of events, feature status changes and extend-call
 * completion, each with an add call and a matching remove call.
 */
package com.jaltatia.android.flare.voip.fnu;

/**
 * Generalized interface for reporting incoming call feature status changes.
 */
public interface FeatureStatusChangeNotifier {
    void addFeatureStatusChangeListener(FeatureStatusChangeListener listener);

    void removeFeatureStatusChangeListener(FeatureStatusChangeListener listener);

    void addExtendCallCompletionListener(ExtendCallCompletionListener listener);

    void removeExtendCallCompletionListener(ExtendCallCompletionListener listener);
}
