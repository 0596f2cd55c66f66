/*
 * Adds and removes VoipAllSessionsEndedListener callbacks; it fixes no rule for duplicates or
 * order.
 */
package com.jaltatia.android.flare.voip.session;

public interface VoipAllSessionsEndedNotifier {
    void addVoipAllSessionsEndedListener(VoipAllSessionsEndedListener listener);
    void removeVoipAllSessionsEndedListener(VoipAllSessionsEndedListener listener);
}
