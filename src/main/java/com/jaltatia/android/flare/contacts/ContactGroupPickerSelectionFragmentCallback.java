/*
 * Host hooks that receive the selected endpoint strings for starting a call or adding
 * participants.
 */
package com.jaltatia.android.flare.contacts;

import java.util.ArrayList;

public interface ContactGroupPickerSelectionFragmentCallback {
    void onMakeCallSelected(ArrayList<String> endPoints);

    void onAddParticipantSelected(ArrayList<String> endPoints);
}
