/*
 * Shows a single-choice dialog for the phones that calls ring on. The chosen label is read and
 * written under prefs_calls_my_phones in the preferences supplied by the injected
 * PreferencesApplier. onCreateDialog first loads the two localized labels into fields, then maps
 * the stored value to a list index. A click maps the index back to a label, saves it and closes
 * the dialog. The two mapping helpers read those fields, so they only work after onCreateDialog
 * has run.
 */
package com.jaltatia.android.flare.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

/**
 * CES "Calls to my phones" dialog.
 * Displays a single choice dialog for a user to choose which phone calls will ring on.
 */
public class CesCallsToMyPhonesDialog extends DaggerAppCompatDialogFragment {

    @Inject
    protected PreferencesApplier preferencesApplier;

    /**
     * Both labels are filled from string resources in onCreateDialog and stay null until then.
     */
    private String allExtensions;
    private String primaryExtensions;

    public static CesCallsToMyPhonesDialog newInstance() {
        return new CesCallsToMyPhonesDialog();
    }

    private SharedPreferences getSharedPreferences() {
        return preferencesApplier.getCustomSharedPreferences();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prefs_calls_my_phones));
        primaryExtensions = getString(R.string.calls_to_primary_extensions);
        allExtensions = getString(R.string.calls_to_all_extensions);
        // The stored value is the localized display string, not an index. If the locale changes
        // after it is saved, it matches neither option and the default option is shown.
        String selectedOption = getSharedPreferences().getString("prefs_calls_my_phones", primaryExtensions);
        // Any stored value other than the all-extensions label, an unset key included, becomes
        // primary here. Because of this, findIndexOfItem below never throws on this path.
        if (!allExtensions.equals(selectedOption)) {
            selectedOption = primaryExtensions;
        }
        // The checked index and the index given to onClick are only right if the array lists the
        // primary option first and the all option second. For example, a stored all-extensions
        // label checks item 1.
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.calls_to_my_phone_options),
                findIndexOfItem(selectedOption),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onItemClicked(dialog, which);
                    }
                });
        builder.setNegativeButton(R.string.cancel, null);

        Dialog dialog = builder.create();
        // Tapping outside closes the dialog without saving, the same as the Cancel button.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;

    }

    /**
     * The label is saved with apply(), which does not wait for the disk write, and the dialog
     * closes right after.
     */
    private void onItemClicked(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("prefs_calls_my_phones", findItemAtIndex(which));
        editor.apply();
        dialog.dismiss();
    }

    /**
     * Maps the primary label to 0 and the all label to 1; any other string throws AssertionError.
     */
    private int findIndexOfItem(String selectedOption) {
        if(selectedOption.equals(primaryExtensions)) {
            return 0;
        } else if (selectedOption.equals(allExtensions)) {
            return 1;
        }else{
            throw new AssertionError("Unexpected CallsToMyPhonesOption\"" + selectedOption + "\"");
        }
    }

    /**
     * Inverse of findIndexOfItem. An index outside 0 and 1, as from an options array with a third
     * entry, throws AssertionError.
     */
    private String findItemAtIndex(int index) {
        if(index == 0) {
            return primaryExtensions;
        } else if(index == 1) {
            return allExtensions;
        }else{
            throw new AssertionError("Unexpected index received from CallsToMyPhones selection\"" + index + "\"");
        }
    }
}
