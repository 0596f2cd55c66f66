package com.jaltatia.android.flare.calls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallListener;

/**
 * Represents the MidCallActions dialog allowing selection of Transfer or Merge during an ongoing
 * call session.
 */
public class VoipMidCallActionSelector {

    private final Call call1;
    private final Call call2;
    private final OnVoipMidCallActionSelectionListener midCallActionSelectListener;
    private static final String DIALOG_FRAGMENT_TAG = "MidCallActions Dialog";
    private MidCallActionsDialogFragment dialogFragment;
    private final Activity activity;
    /**
     * Set by the dialog's pause and resume, so a call ending while paused does not dismiss the
     * dialog.
     */
    private boolean paused;

    /**
     * Creates an instance with given calls using their call ids. Requires OnMidCallActionSelectListener implementation
     * to receive selected action.
     *
     * @param midCallActionSelectListener OnMidCallActionSelectionListener implementation
     * @param activityContext Activity context that will call 'show()' for the DialogFragment of this VoipMidCallActionSelector
     */
    VoipMidCallActionSelector(int call1Id, int call2Id, VoipSessionProvider voipSessionProvider,
                              OnVoipMidCallActionSelectionListener midCallActionSelectListener, Activity activityContext)
    {
        // Both ids must resolve to calls, since the other constructor adds listeners to both at
        // once.
        this(voipSessionProvider.getCallByID(call1Id), voipSessionProvider.getCallByID(call2Id),
                midCallActionSelectListener, activityContext);
    }

    VoipMidCallActionSelector(Call call1, Call call2,
                                 OnVoipMidCallActionSelectionListener midCallActionSelectListener,
                                 Activity activityContext)
    {
        this.call1 = call1;
        this.call2 = call2;
        this.midCallActionSelectListener = midCallActionSelectListener;
        this.activity = activityContext;
        // Listeners are registered at construction, before show(), and only removed when the
        // dialog is dismissed.
        registerCallEndedListeners();
    }

    /**
     * Creates and shows this VoipMidCallActionSelector dialog
     */
    public void show() {
        this.dialogFragment = new MidCallActionsDialogFragment();
        this.dialogFragment.selector = this;

        this.dialogFragment.setShowsDialog(true);
        this.dialogFragment.show(activity.getFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    DialogFragment getDialogFragment() {
        return dialogFragment;
    }

    private void notifyMidCallActionSelection(VoipMidCallAction action) {
        if (midCallActionSelectListener != null) {
            midCallActionSelectListener.onMidCallActionSelection(action);
        }
    }

    /**
     * Register listeners for the call ended to both the Calls. If one of the call ends then the dialog should
     * be dismissed.
     */
    private void registerCallEndedListeners() {
        call1.addListener(callListener);
        call2.addListener(callListener);
    }

    private void unregisterCallEndedListeners() {
        call1.removeListener(callListener);
        call2.removeListener(callListener);
    }

    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            handleCallEnded();
        }
    };

    private void handleCallEnded() {
        // The listener is told of the cancel even if no dialog is showing.
        notifyMidCallActionSelection(VoipMidCallAction.ACTION_CANCELLED);

        // A dismiss while paused is skipped, so the listeners stay registered until the dialog is
        // dismissed later.
        if (dialogFragment != null && !paused) {
            dialogFragment.dismiss();
        }
    }

    /**
     * A static class, so the system can recreate it; it uses the selector that showed it for its
     * activity, listener and state.
     */
    public static class MidCallActionsDialogFragment extends DialogFragment {

        private static final int TRANSFER_ITEM_INDEX = 0;
        private static final int MERGE_ITEM_INDEX = 1;
        /**
         * The preselected item; the list resource must have transfer and merge at these indexes.
         */
        private static final int DEFAULT_MID_CALL_ACTION_SELECTION = TRANSFER_ITEM_INDEX;

        private int actionSelected = DEFAULT_MID_CALL_ACTION_SELECTION;
        /**
         * Null when the system recreated the dialog (rotation, process restore): the calls and
         * listener it served are gone, so it closes.
         */
        private VoipMidCallActionSelector selector;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (selector == null) {
                setShowsDialog(false);
                dismiss();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            selector.paused = false;
        }

        @Override
        public void onPause() {
            super.onPause();
            selector.paused = true;
        }

        /**
         * Generates and returns an AlertDialog for this MidCallActionSelector
         * @param savedInstanceState to be re-displayed
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // onCreate is called here again with the same saved state.
            onCreate(savedInstanceState);
            AlertDialog.Builder builder = new AlertDialog.Builder(selector.activity);
            builder.setTitle(R.string.mid_call_actions_title)
                    .setSingleChoiceItems(R.array.mid_call_actions_list, DEFAULT_MID_CALL_ACTION_SELECTION, midCallActionsOnClickHandler)
                    .setPositiveButton(R.string.ok,midCallActionsOnPositiveClickHandler)
                    .setNegativeButton(R.string.cancel,midCallActionsOnNegativeClickHandler)
                    .setCancelable(true);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            selector.unregisterCallEndedListeners();
            // Clearing this lets a later call end skip the dismiss; listeners go once per
            // dismissal.
            selector.dialogFragment = null;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Back or touching outside sends ACTION_CANCELLED; the negative button sends it too,
            // through its own handler.
            super.onCancel(dialog);
            selector.notifyMidCallActionSelection(VoipMidCallAction.ACTION_CANCELLED);
        }

        private final DialogInterface.OnClickListener midCallActionsOnClickHandler = new DialogInterface.OnClickListener() {

            /**
             * When user selects an item, update actionSelected.
             * @param dialog that was clicked
             * @param which item was clicked
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only records the choice; the listener is told when OK is pressed.
                actionSelected = which;
            }
        };

        private final DialogInterface.OnClickListener midCallActionsOnPositiveClickHandler = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selector.notifyMidCallActionSelection(mapSelectionToVoipMidCallAction(actionSelected));
            }
        };

        private final DialogInterface.OnClickListener midCallActionsOnNegativeClickHandler = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selector.notifyMidCallActionSelection(VoipMidCallAction.ACTION_CANCELLED);
            }
        };

        private VoipMidCallAction mapSelectionToVoipMidCallAction(int selection) {
            switch(selection) {
                case TRANSFER_ITEM_INDEX:
                    return VoipMidCallAction.VOIP_TRANSFER;
                case MERGE_ITEM_INDEX:
                    return VoipMidCallAction.VOIP_MERGE;
                default:
                    return VoipMidCallAction.ACTION_NONE;
            }
        }
    }
}
