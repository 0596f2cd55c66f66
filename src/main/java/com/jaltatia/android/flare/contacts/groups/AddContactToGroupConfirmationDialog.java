/*
 * Shows a list dialog that asks whether a contact should be converted before it is added to a
 * group, and passes the choice to the fragment registered under the
 * MAKE_CONTACT_AS_EQUINOX_CONTACT_TAG tag. That fragment is looked up once in onCreate and kept as
 * the callback. Every reply path checks it for null, so with no such fragment a choice only closes
 * the dialog. The second option also stores a preference flag, and cancelling by any route reports
 * cancellation.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.MakeContactAsEquinoxContactFragment;
import com.jaltatia.android.flare.contacts.MakeContactAsEquinoxContactFragmentCallBack;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.ResourcesUtil;
import com.jaltatia.android.flare.voip.bla.AbstractConfirmationDialog;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;

import javax.inject.Inject;

public class AddContactToGroupConfirmationDialog extends AbstractConfirmationDialog {

    /**
     * These are the clicked positions that handleItemClicked handles; any other position falls
     * through to cancellation.
     */
    private static final int MAKE_AS_AE_CONTACT_POSITION = 1;
    private static final int MAKE_AS_AE_CONTACT_DONT_ASK_AGAIN_POSITION = 2;
    private static final int CANCEL_POSITION = 3;

    public static final String ADD_CONTACT_TO_GROUP_CONFIRMATION_TAG = "ADD_CONTACT_TO_GROUP_CONFIRMATION_TAG";
    private MakeContactAsEquinoxContactFragmentCallBack callBack;

    @Inject protected ContactsManager contactsManager;
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    public static AddContactToGroupConfirmationDialog newInstance() {
        return new AddContactToGroupConfirmationDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callBack = findFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = super.onCreateView(inflater, container, savedInstanceState);
        // Outside taps no longer close the dialog, so the user has to pick an option; the back key
        // still cancels and reaches onCancel.
        getDialog().setCanceledOnTouchOutside(false);
        return dialogView;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so contactsManager and preferences are set before
        // any later lifecycle step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected ArrayList<CharSequence> getStringArrayList() {
        return ResourcesUtil.createStringArrayList(getResources(), R.string.ok, R.string.ok_not_again, R.string.cancel);
    }

    @Override
    protected String getDialogTitle() {
        return getString(R.string.add_contact_to_group_equinox_confirmation);
    }

    @Override
    protected void handleItemClicked(int position) {
        switch (position) {
            case MAKE_AS_AE_CONTACT_POSITION:
                makeContactAsEquinoxContact();
                break;
            case MAKE_AS_AE_CONTACT_DONT_ASK_AGAIN_POSITION:
                makeContactAsEquinoxContact();
                // apply writes the flag asynchronously; the conversion request above has already
                // been sent by this point.
                preferences.edit().putBoolean("suppress_contact_to_jaltatia_equinox_dialog", true).apply();
                break;
            case CANCEL_POSITION:
            default:
                cancel();
                break;
        }
        // Every branch closes the dialog after reporting, so a click produces at most one
        // callback.
        dismiss();
    }

    private void makeContactAsEquinoxContact() {
        if (callBack != null){
            callBack.onMakingAsEquinoxContact();
        }
    }

    private void cancel() {
        if (callBack != null){
            callBack.onMakingAsEquinoxContactCancelled();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // This covers back presses, which close the dialog without a click, so the callback still
        // hears of the cancellation.
        cancel();
    }

    private MakeContactAsEquinoxContactFragment findFragment(){
        FragmentManager fragmentManager = getFragmentManager();
        return (MakeContactAsEquinoxContactFragment) fragmentManager.findFragmentByTag("MAKE_CONTACT_AS_EQUINOX_CONTACT_TAG");
    }
}
