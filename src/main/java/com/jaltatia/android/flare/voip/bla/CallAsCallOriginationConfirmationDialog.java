/*
 * Offers three choices when a call starts while a Call As owner is selected, and acts on the one
 * picked. newInstance packs the MakeCallConfiguration into the arguments. onCreate reads it back,
 * preferring saved state, and onSaveInstanceState writes it out again so it survives recreation.
 * getStringArrayList and getDialogTitle supply the option labels and the title. handleItemClicked
 * either switches to VoIP and places a bridged line call, or sets the Call As owner preference to
 * an empty string and dials through CallMaker.
 */
package com.jaltatia.android.flare.voip.bla;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.util.ResourcesUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

/**
 * A DialogFragment that asks the user how to place a call while a 'Call As' line owner is selected:
 * change to VoIP and call as the line owner, change 'Call As' back to the user and call, or cancel.
 */
public class CallAsCallOriginationConfirmationDialog extends AbstractConfirmationDialog {

    /**
     * Positions checked in handleItemClicked start at 1. Any position other than 1 or 2,
     * CANCEL_POSITION included, only logs.
     */
    private static final int CHANGE_MODE_TO_VOIP_AND_MAKE_BLA_CALL_POSITION = 1;
    private static final int MAKE_BLA_CALL_AS_USER_POSITION = 2;
    private static final int CANCEL_POSITION = 3;

    /**
     * Bundle key used for both the fragment arguments and the saved state.
     */
    static final String MAKE_CALL_CONFIGURATION = "MAKE_CALL_CONFIGURATION";

    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected CallOrigination callOrigination;
    @Inject protected ContactsManager contactsManager;
    @Inject protected Lazy<CallMaker> lazyCallMaker;
    protected MakeCallConfiguration makeCallConfiguration;

    public static CallAsCallOriginationConfirmationDialog newInstance(MakeCallConfiguration makeCallConfiguration) {
        CallAsCallOriginationConfirmationDialog callAsCallOriginationConfirmationDialog = new CallAsCallOriginationConfirmationDialog();

        // Capacity hint of one entry, the only value stored.
        Bundle content = new Bundle(1);
        content.putParcelable(MAKE_CALL_CONFIGURATION, makeCallConfiguration);
        callAsCallOriginationConfirmationDialog.setArguments(content);
        return callAsCallOriginationConfirmationDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Click handlers read this field, so a missing configuration fails here at startup rather
        // than later inside a handler.
        makeCallConfiguration = getMakeCallConfigurationAtStartup(savedInstanceState);
    }

    /**
     * Reads the configuration from the saved state if there is one, otherwise from the fragment arguments.
     */
    private MakeCallConfiguration getMakeCallConfigurationAtStartup(Bundle savedInstanceState) {
        MakeCallConfiguration makeCallConfiguration;
        // Saved state takes priority over the arguments, because after recreation it holds the
        // configuration as last saved.
        if (savedInstanceState != null) {
            makeCallConfiguration = getMakeCallConfigurationFromBundle(savedInstanceState);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                makeCallConfiguration = getMakeCallConfigurationFromBundle(args);
            } else {
                // With no saved state and no arguments, startup stops with an AssertionError
                // instead of running with a null configuration.
                throw new AssertionError("Unable to get MakeCallConfiguration from either saved instance state or arguments.");
            }
        }
        return makeCallConfiguration;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate and onViewStateRestored read back on recreation.
        outState.putParcelable(MAKE_CALL_CONFIGURATION, makeCallConfiguration);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // On recreation the configuration is read a second time, replacing the copy from onCreate
        // with a fresh one whose contact is restored again.
        if (savedInstanceState != null) {
            makeCallConfiguration = getMakeCallConfigurationFromBundle(savedInstanceState);
        }
    }

    @Override
    protected ArrayList<CharSequence> getStringArrayList() {
        return ResourcesUtil.createStringArrayList(getResources(), R.string.change_to_voip_and_call, R.string.change_call_as_to_me_and_call, R.string.cancel);
    }

    @Override
    protected String getDialogTitle() {
        // The localized pattern receives the current Call As owner's display name through
        // String.format.
        return String.format(getString(R.string.call_as_call_origination_confirmation_dialog), bridgeLineManager.getCallAsOwnerDisplayName());
    }

    @Override
    protected void handleItemClicked(int position) {
        switch (position) {
            case CHANGE_MODE_TO_VOIP_AND_MAKE_BLA_CALL_POSITION:
                changeModeToVoipAndMakeBridgedLineCall();
                break;
            case MAKE_BLA_CALL_AS_USER_POSITION:
                makeBridgedLineCallAsUser();
                break;
            case CANCEL_POSITION:
                // fall through to default
            default:
                log.debug("Call as dialog cancelled");
        }
    }

    private void changeModeToVoipAndMakeBridgedLineCall() {
        // If the origination type cannot be changed, nothing is dialed and only an error toast
        // shows.
        if (callOrigination.canChangeCallOriginationToVoIP()) {
            callOrigination.setCallOriginationType(CallOrigination.CallOriginationType.VOIP);
            // The type stays VoIP even when this call returns null and the failure toast appears.
            if (bridgeLineManager.makeBridgeLineCallWithResetToMe(getNumberToDial()) == null) {
                showShortToast(R.string.bridge_line_call_as_call_error);
            }
        } else {
            showShortToast(R.string.change_to_voip_and_call_error);
        }
    }

    private void makeBridgedLineCallAsUser() {
        // The preference is set before dialing. The saved configuration and the host activity then
        // go to the CallMaker, which the Lazy creates only on first use.
        bridgeLineManager.setCallAsOwnerPreference("");
        FragmentActivity activity = getActivity();
        lazyCallMaker.get().makeCall(makeCallConfiguration, activity);
    }

    private String getNumberToDial() {
        return makeCallConfiguration.getNumber();
    }

    private MakeCallConfiguration getMakeCallConfigurationFromBundle(Bundle bundle) {
        // requireNonNull throws if the bundle lacks the key. restoreContact uses contactsManager,
        // so the dialog must already be injected when onCreate runs.
        MakeCallConfiguration makeCallConfiguration = Objects.requireNonNull(bundle.getParcelable(MAKE_CALL_CONFIGURATION));
        makeCallConfiguration.restoreContact(contactsManager);
        return makeCallConfiguration;
    }
}
