/*
 * Shows a modal prompt for a call work code and passes the typed text to the hosting activity.
 * onAttach takes the activity as the listener, and onCreateDialog builds and shows the
 * AlertDialog. Tapping the positive button, or pressing Done/Enter while that button is enabled,
 * runs notifyListenersWorkCodeEntered, which stores the text, calls the listener and dismisses.
 * The OK button stays disabled while the field is empty.
 */
package com.jaltatia.android.flare.voip.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;

/**
 * Dialog for sending call work code
 */
public class AgentEnterWorkCodeInputDialog extends DialogFragment {

    public static final String TAG = "AGENT_ENTER_WORK_CODE_INPUT_DIALOG";

    @BindView(R.id.enter_work_code)
    protected EditText workCodeEditTextView;

    private Unbinder unbinder;

    private AgentEnterOperationCodeListener listener;

    /**
     * Last submitted code. It prefills the field when this same instance builds its dialog again,
     * and it decides whether OK starts enabled.
     */
    private String workCode;

    public static AgentEnterWorkCodeInputDialog newInstance() {
        return new AgentEnterWorkCodeInputDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement AgentEnterOperationCodeListener, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (AgentEnterOperationCodeListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        return createEnterWorkModeDialog(builder);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private AlertDialog createEnterWorkModeDialog(AlertDialog.Builder builder) {
        LayoutInflater dialogInflater = getActivity().getLayoutInflater();
        View view = dialogInflater.inflate(R.layout.agent_enter_work_code_dialog, null);
        // Binding here fills workCodeEditTextView, which every step below uses; onDestroyView
        // releases the binding.
        unbinder = ButterKnife.bind(this, view);
        builder.setView(view);

        DialogInterface.OnClickListener cancelBtnListener = new ViewUtil.DismissOnClickListener();

        DialogInterface.OnClickListener okBtnListener = (dialog, which) -> {
            notifyListenersWorkCodeEntered();
        };

        builder.setPositiveButton(R.string.ok, okBtnListener);
        builder.setNegativeButton(R.string.cancel, cancelBtnListener);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // show comes before getButton below because AlertDialog creates its buttons only when the
        // dialog is created, so getButton would return null if called earlier.
        dialog.show();

        if (!TextUtils.isEmpty(workCode)) {
            workCodeEditTextView.setText(workCode);
        }
        int length = workCodeEditTextView.length();
        // Places the cursor after any prefilled text.
        workCodeEditTextView.setSelection(length);

        workCodeEditTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK starts disabled on a fresh instance because workCode is still null. The watcher then
        // tracks the field, so typing one character enables OK and clearing the field disables it
        // again.
        okButton.setEnabled(!TextUtils.isEmpty(workCode));
        workCodeEditTextView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                okButton.setEnabled(s.length() > 0);
            }
        });

        workCodeEditTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                // callOnClick runs the positive-button handling, so the keyboard path ends in the
                // same notify and dismiss as tapping OK; returning true consumes the action.
                okButton.callOnClick();
                return true;
            }
            return false;
        });

        return dialog;
    }

    private void notifyListenersWorkCodeEntered() {

        workCode = workCodeEditTextView.getText().toString();

        if (listener != null) {
            listener.onAgentEnterOperationCode(workCode);
        }

        dismiss();
    }
}
