/*
 * Shows a dialog that takes a moderator PIN and, on OK, posts a BecomeModeratorEvent carrying that
 * PIN, the call id and true on the default EventBus. newInstance sets the call id in a field.
 * onSaveInstanceState saves it together with the typed PIN, and onCreate reads both back, so a
 * recreated dialog keeps the same call and text. The OK button stays disabled while the PIN field
 * is empty. Pressing done or enter in the field acts as OK when the button is enabled.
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

/**
 * ModeratorPinDialog asks for the moderator PIN and posts a BecomeModeratorEvent with it
 */
public class ModeratorPinDialog extends DialogFragment {

  /**
   * Keys for the saved-state bundle written in onSaveInstanceState and read in onCreate.
   */
  private static final String PIN = "pin";
  private static final String CALLID = "call_Id";
  public static final String TAG = "CONFERENCE_MODERATOR_PIN_DIALOG_TAG";

  private String moderatorPin;
  private int callId;
  private EditText moderatorPinText;

  /**
   * Public method that provides a new instance of this dialog fragment.
   *
   * @param callId id of the call
   * @return ModeratorPinDialog
   */
  public static ModeratorPinDialog newInstance(int callId) {

    final ModeratorPinDialog fragment = new ModeratorPinDialog();
    // Kept only in a field, not in arguments; after recreation the value comes from the saved
    // state read in onCreate.
    fragment.callId = callId;

    return fragment;

  }

  @Override
  public void onCreate(Bundle outState) {
    super.onCreate(outState);
    if (outState != null) {
      callId = outState.getInt(CALLID);
      moderatorPin = outState.getString(PIN);
    }
    }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final AlertDialog CreateModeratorPinDialog = createModeratorPinDialog(new AlertDialog.Builder(
      getActivity()));
    return CreateModeratorPinDialog;
  }

    /**
     * a factory method that creates an AlertDialog.
     *
     * @param builder the AlertDialog.Builder instance used for defining and creating a Dialog
     * @return newly created AlertDialog
     */
    private AlertDialog createModeratorPinDialog(AlertDialog.Builder builder) {

    final LayoutInflater inflater = getActivity().getLayoutInflater();
    final View view = inflater.inflate(R.layout.moderator_pin_dialog,null);
    moderatorPinText = (EditText) view.findViewById(R.id.conference_pin_input);
    // Puts back a PIN restored from saved state, so the typed text survives recreation.
    if(!TextUtils.isEmpty(moderatorPin)) moderatorPinText.setText(moderatorPin);
    builder.setView(view);
    builder.setPositiveButton(R.string.ok, (dialog, id) -> {
            moderatorPin = moderatorPinText.getText().toString();
            // There is no explicit dismiss here: an AlertDialog button set through the builder
            // closes the dialog after its listener runs.
            EventBus.getDefault().post(new BecomeModeratorEvent(moderatorPin, callId, true));
        });
    builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
    final AlertDialog dialog = builder.create();
    dialog.show();
    dialog.setCanceledOnTouchOutside(false);

    // getButton returns the button only once show has run, which is why show comes first.
    final Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    // Example: a fresh dialog has no PIN, so OK starts disabled; typing one character enables it,
    // and deleting it disables it again.
    okButton.setEnabled(!TextUtils.isEmpty(moderatorPin));
    moderatorPinText.addTextChangedListener(new BaseTextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        final int textLength = editable.length();
        boolean shouldEnableOkButton = textLength > 0;
        okButton.setEnabled(shouldEnableOkButton);
      }
    });

    moderatorPinText.setOnEditorActionListener((v, actionId, event) -> {
        if (okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
            // callOnClick runs the positive button's handler, so the event is posted exactly as
            // with a tap.
            okButton.callOnClick();
            return true;
        }
        return false;
    });
    return dialog;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt(CALLID, callId);
    // The field's current text is saved, not the last submitted PIN.
    outState.putString(PIN, moderatorPinText.getText().toString());
  }
  }
