/*
 * Lets the recents-details binding set up the shared views first, then loads the delete-voicemail
 * and cancel strings from resources into the target fragment's fields.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.jaltatia.android.flare.R;

public class VoicemailDetailsFragment_ViewBinding extends RecentsDetailsFragment_ViewBinding {
    public VoicemailDetailsFragment_ViewBinding(VoicemailDetailsFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();

        target.deleteVoicemail = res.getString(R.string.recents_delete_voicemail);
        target.cancel = res.getString(R.string.cancel);
    }
}
