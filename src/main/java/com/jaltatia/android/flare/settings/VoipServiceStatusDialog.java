/*
 * Shows a single-choice dialog for when VoIP is used for calls, offering only the options the
 * admin setting allows and saving the pick to the custom shared preferences. onCreate must run
 * before onCreateDialog, because it loads the three localized labels used to build the list and to
 * find the selection. onCreateDialog fills displayedChoices. onItemClicked then indexes that array
 * by the tapped position and maps the label text back to a VoipCallOptions value.
 */
package com.jaltatia.android.flare.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboDialogFragment;

public class VoipServiceStatusDialog extends RoboDialogFragment {

    /**
     * Supplies the shared preferences used for both reading and saving.
     */
    @Inject
    PreferencesApplier preferencesApplier;

    /**
     * Labels are matched to options by text, so the three strings must differ from each other.
     */
    private String always;
    private String wifiOnly;
    private String never;

    /**
     * Options shown to the user, limited by the admin setting.
     */
    private String[] displayedChoices;


    public static VoipServiceStatusDialog newInstance() {
        return new VoipServiceStatusDialog();
    }

    private SharedPreferences getSharedPreferences() {
        return preferencesApplier.getCustomSharedPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        always = getString(R.string.pref_voip_call_always);
        wifiOnly = getString(R.string.pref_voip_call_wifi_only);
        never = getString(R.string.pref_voip_call_never);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        VoipCallOptions currentValue = VoipCallOptions.getFromPreferences(getSharedPreferences());
        // This must be set before findSelectedItemIndex runs below, since that method searches
        // this array.
        displayedChoices = getOptionsToDisplay(getSharedPreferences());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.pref_cellular_data_voip_active));
        // If the stored value is not offered, the index is -1 and no item is checked. For example,
        // a stored ALWAYS while the admin allows WIFI_ONLY gives -1.
        builder.setSingleChoiceItems(displayedChoices, findSelectedItemIndex(currentValue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VoipServiceStatusDialog.this.onItemClicked(dialog, which);
            }
        });
        // A null listener means the button only dismisses the dialog without saving anything.
        builder.setNegativeButton(R.string.cancel, null);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private void onItemClicked(DialogInterface dialog, int which) {
        // which is a position in displayedChoices, not an enum ordinal. With admin WIFI_ONLY the
        // list is [wifiOnly, never], so which 1 maps to NEVER.
        VoipCallOptions selectedValue = getVoipCallOptionsFromString(displayedChoices[which]);

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // The enum's numeric value is stored as an int under this key, as VoipCallOptions reads it.
        editor.putInt("prefs_use_voip_for_calls", selectedValue.getValue());
        // apply() writes to disk in the background, but the in-memory value changes at once.
        editor.apply();

        dialog.dismiss();
    }

    @NonNull
    private VoipCallOptions getVoipCallOptionsFromString(String userSelectedString) {
        if (userSelectedString.equals(always)) {
            return VoipCallOptions.ALWAYS;
        } else if (userSelectedString.equals(wifiOnly)) {
            return VoipCallOptions.WIFI_ONLY;
        } else {
            // Remaining option is "never"
            return VoipCallOptions.NEVER;
        }
    }

    private String[] getOptionsToDisplay(SharedPreferences preferences) {
        List<String> voipCallingOptions = new ArrayList<String>(3);
        VoipCallOptions adminPreference = VoipCallOptions.getAdminSettingFromPreferences(preferences);

        // Each admin level adds its own label plus every less permissive one. ALWAYS gives three
        // entries, WIFI_ONLY gives wifiOnly and never, and NEVER gives only never. Any other admin
        // value gives an empty array.
        if (adminPreference == VoipCallOptions.ALWAYS) {
            voipCallingOptions.add(always);
        }
        if (adminPreference == VoipCallOptions.ALWAYS || adminPreference == VoipCallOptions.WIFI_ONLY) {
            voipCallingOptions.add(wifiOnly);
        }
        if (adminPreference == VoipCallOptions.ALWAYS || adminPreference == VoipCallOptions.WIFI_ONLY || adminPreference == VoipCallOptions.NEVER) {
            voipCallingOptions.add(never);
        }

        String[] returnArray = new String[voipCallingOptions.size()];
        voipCallingOptions.toArray(returnArray);

        return returnArray;
    }

    /**
     * The default branch is reached only by an enum constant other than these three.
     */
    private int findSelectedItemIndex(@NonNull VoipCallOptions voipCallOption) {
        switch (voipCallOption) {
            case NEVER:
                return findIndexOfString(never);
            case  ALWAYS:
                return findIndexOfString(always);
            case WIFI_ONLY:
                return findIndexOfString(wifiOnly);
            default:
                throw new AssertionError("Unexpected VoipCallOption \"" + voipCallOption + "\"");
        }
    }

    /**
     * Linear search in display order; it returns -1 when the label is absent.
     */
    private int findIndexOfString(String valueToSearch) {
        int index = 0;
        for (String string : displayedChoices) {
            if (string.equals(valueToSearch)) {
                return index;
            } else {
                index++;
            }
        }

        return -1;
    }
}
