/*
 * Shows a non-cancelable dialog that asks for a name and description for a conference recording.
 * It reports the user's choice on the default EventBus as a ConferenceRecordingEvent. newInstance
 * puts the name and call id straight into fields. onCreate restores the name, description and call
 * id from the bundle that onSaveInstanceState writes. createRecordingDetailsDialog then fills the
 * inputs from those fields. OK sends the entered text with true, Cancel sends empty strings with
 * false, and OK stays disabled while the name is empty.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;

import org.greenrobot.eventbus.EventBus;

public class RecordingDetailsDialog extends DialogFragment {

    public static final String TAG = "CONFERENCE_RECORDING_DIALOG_TAG";

    private static final String NAME = "NAME";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String CALLID = "CALLID";

    private String recordingName, recordingDesc;
    private EditText nameText, descriptionText;
    private int callId;

    /**
     * The values go into plain fields rather than fragment arguments, so when the system recreates
     * the fragment they come back only through the bundle written in onSaveInstanceState.
     */
    public static RecordingDetailsDialog newInstance(String name, int callId) {
        RecordingDetailsDialog dialog = new RecordingDetailsDialog();
        dialog.recordingName = name;
        dialog.callId = callId;
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is null on first creation. On recreation it holds the live text of both
        // inputs, so edits made before, for example, a rotation are kept.
        if (savedInstanceState != null) {
            recordingName = savedInstanceState.getString(NAME);
            recordingDesc = savedInstanceState.getString(DESCRIPTION);
            callId = savedInstanceState.getInt(CALLID);

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        return createRecordingDetailsDialog(builder);
    }

    private AlertDialog createRecordingDetailsDialog(AlertDialog.Builder builder) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.recording_details_dialog, null);
        nameText = view.findViewById(R.id.recording_name_input);
        descriptionText = view.findViewById(R.id.recording_description_input);
        if (!TextUtils.isEmpty(recordingName)) {
            nameText.setText(recordingName);
        }

        if (!TextUtils.isEmpty(recordingDesc)) {
            descriptionText.setText(recordingDesc);
        }
        builder.setView(view);

        builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            recordingName = nameText.getText().toString();
            recordingDesc = descriptionText.getText().toString();
            EventBus.getDefault().post(new ConferenceRecordingEvent(recordingName, recordingDesc, callId, true));
        });

        builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
            // Cancel reports empty name and description with a false flag, so subscribers can tell
            // a declined recording from one whose description is merely blank.
            EventBus.getDefault().post(new ConferenceRecordingEvent("", "", callId, false));
            dialogInterface.dismiss();
        });

        AlertDialog dialog = builder.create();
        // The dialog must be shown before getButton is called, because AlertDialog returns null
        // for its buttons until then.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The starting state follows the seeded name: newInstance("", 7) leaves OK disabled. The
        // watcher below then enables it once the name holds at least one character and disables it
        // again when the field is cleared.
        okButton.setEnabled(!TextUtils.isEmpty(recordingName));
        nameText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                okButton.setEnabled(s.length() > 0);
            }
        });
        // Done or Enter in the description field acts as OK only while OK is enabled, that is,
        // when the name is non-empty. Returning false otherwise leaves the key to the default
        // editor handling.
        descriptionText.setOnEditorActionListener((v, actionId, event) -> {
            if (okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId,event)) {
                okButton.callOnClick();
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // This saves from the views rather than the fields, so it relies on onCreateDialog having
        // bound nameText and descriptionText.
        savedInstanceState.putString(NAME, nameText.getText().toString());
        savedInstanceState.putString(DESCRIPTION, descriptionText.getText().toString());
        savedInstanceState.putInt(CALLID, callId);

    }
}
