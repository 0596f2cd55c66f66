/*
 * Asks the user to confirm the current Call As owner before a bridged-line call, shown as a titled
 * list of three choices. newInstance stores the number to dial in the fragment arguments, and
 * handleItemClicked reads it back when an item is chosen. The chosen position either dials with
 * reset-to-me, opens the picker activity for the same number, or only logs.
 */
package com.jaltatia.android.flare.voip.bla;

import android.os.Bundle;
import android.widget.Toast;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.ResourcesUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Pop up that gives the user a chance to confirm (or change) the Call As setting before making a BLA call
 */
public class CallAsConfirmationDialog extends AbstractConfirmationDialog {
    /**
     * Argument key under which newInstance stores the number and handleItemClicked reads it back.
     */
    private static final String NUMBER_TO_DIAL = "NUMBER_TO_DIAL";
    /**
     * Positions handled by handleItemClicked. Any position other than 1 or 2, including 3, ends in
     * the logging branch.
     */
    private static final int MAKE_BLA_CALL_WITH_RESET_TO_ME_POSITION = 1;
    private static final int SHOW_CALL_AS_PICKER_SCREEN_POSITION = 2;
    private static final int CANCEL_POSITION = 3;

    @Inject
    protected BridgeLineManager bridgeLineManager;

    public static CallAsConfirmationDialog newInstance(String numberToDial) {
        CallAsConfirmationDialog callAsConfirmationDialog = new CallAsConfirmationDialog();
        Bundle args = new Bundle(1);
        args.putString(NUMBER_TO_DIAL, numberToDial);
        callAsConfirmationDialog.setArguments(args);
        return callAsConfirmationDialog;
    }

    @Override
    protected String getDialogTitle() {
        // The owner's display name fills the placeholder in the title format string.
        return String.format(getString(R.string.call_as_confirmation_dialog_title), bridgeLineManager.getCallAsOwnerDisplayName());
    }

    @Override
    protected ArrayList<CharSequence> getStringArrayList() {
        return ResourcesUtil.createStringArrayList(getResources(),
                R.string.call_as_confirmation_continue,
                R.string.call_as_confirmation_change_call_as,
                R.string.cancel);
    }

    @Override
    protected void handleItemClicked(int position) {
        Bundle arguments = getArguments();
        String numberToDial = arguments.getString(NUMBER_TO_DIAL);
        switch (position) {
            case MAKE_BLA_CALL_WITH_RESET_TO_ME_POSITION:
                // A null return from the bridged-line call counts as failure and is shown as a
                // short toast. Any other result gives no feedback here.
                if (bridgeLineManager.makeBridgeLineCallWithResetToMe(numberToDial) == null) {
                    Toast.makeText(getContext(), R.string.bridge_line_call_as_call_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case SHOW_CALL_AS_PICKER_SCREEN_POSITION:
                // Hands the number to the picker screen, which can dial it once the user presses
                // Done there.
                BridgeLineManagerImpl.showCallAsPickerScreen(getContext(), numberToDial);
                break;
            case CANCEL_POSITION:
            default:
                log.debug("Call as dialog, cancelled");
                break;
        }
    }
}
