/*
 * Dialog that takes a forwarding number and turns on forwarding for all calls or for
 * busy/no-answer calls. newInstance packs the busy flag and initial number into arguments,
 * onCreate reads them back, onCreateView binds the views, and onViewCreated wires the buttons,
 * input and title. OK, or Done/Enter while OK is enabled, sends the typed number to VoipFnuManager
 * and dismisses; cancelling posts a CallForwardFragmentButtonOnClickEvent instead.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.voip.events.CallForwardFragmentButtonOnClickEvent;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.FeatureType;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CallForwardNumberDialogFragment extends DaggerAppCompatDialogFragment {

    public static final String TAG = "call-forward-number-dialog";
    
    /**
     * FEATURE_KEY holds the isBusy flag, which onCreate maps to a FeatureType.
     */
    private static final String FEATURE_KEY = "busy";
    private static final String INITIAL_NUMBER_KEY = "initial-number";
    private static final String TOGGLE_BUTTON_KEY = "toggle-button-clicked";

    private FeatureType feature;
    private String initialNumber;
    /**
     * When null or empty, the VoipFnuManager overloads without an extension are used.
     */
    private String extension;
    private Unbinder unbinder;

    @BindString(R.string.call_forward_number_title) protected String callForwardTitle;
    @BindString(R.string.call_forward_busy_number_title) protected String callForwardBusyTitle;

    @BindView(R.id.call_forward_number) protected EditText callNumberInput;
    @BindView(R.id.call_forward_dialog_cancel) protected Button cancelButton;
    @BindView(R.id.call_forward_dialog_ok) protected Button okButton;

    @Inject protected VoipFnuManager voipFnuManager;
    
    /**
     * Example: isBusy true gives FORWARD_BUSY_NO_ANSWER_CALLS and the busy title; false gives
     * FORWARD_ALL_CALLS and the plain title.
     */
    public static CallForwardNumberDialogFragment newInstance(boolean isBusy, String initialNumber, boolean checkboxToggle) {
        CallForwardNumberDialogFragment frag = new CallForwardNumberDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(FEATURE_KEY, isBusy);
        args.putString(INITIAL_NUMBER_KEY, initialNumber);
        args.putBoolean(TOGGLE_BUTTON_KEY, checkboxToggle);
        frag.setArguments(args);
        frag.setStyle(STYLE_NORMAL, R.style.Theme_Communicator_Light_Dialog);
        return frag;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag reads as false and so selects FORWARD_ALL_CALLS.
        this.feature = getArguments().getBoolean(FEATURE_KEY) ? FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS : FeatureType.FORWARD_ALL_CALLS;
        this.initialNumber = getArguments().getString(INITIAL_NUMBER_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_forward_enable, container);

        // Fills the bound fields that onViewCreated uses; onDestroyView releases them through this
        // unbinder.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancel goes through onCancel, which posts the event; OK uses dismiss, which does not
        // call onCancel.
        cancelButton.setOnClickListener(view1 -> getDialog().cancel());
        
        okButton.setOnClickListener(view12 -> {
            updateCallForwardingSetting(feature, callNumberInput.getText().toString());
            dismiss();
        });

        callNumberInput.setText(this.initialNumber);
        callNumberInput.setSelection(callNumberInput.length());
        callNumberInput.setOnFocusChangeListener((view13, hasFocus) -> {
            if (hasFocus) {
                // Keeps the soft keyboard shown while the number field has focus.
                getDialog().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        
        // Runs after setText, so the prefilled number does not trigger the watcher; the method's
        // own length check disables OK for a null or empty initial number.
        setCallForwardNumberTextWatcher();

        callNumberInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Done or Enter submits only while OK is enabled, so an empty number never goes out
            // this way; returning false leaves other keys to default handling.
            if (okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, keyEvent)) {
                okButton.callOnClick();
                return true;
            }
            return false;
        });
        
        getDialog().setTitle(feature == FeatureType.FORWARD_ALL_CALLS ? callForwardTitle : callForwardBusyTitle);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only the cancelled feature is reported; VoipFnuManager is not called on this path.
        EventBus.getDefault().post(new CallForwardFragmentButtonOnClickEvent(feature));
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, okButton is null, which the watcher's null check covers.
        unbinder.unbind();
    }

    /**
     * Both branches pass true to enable forwarding. With an extension such as "1234", the
     * overloads taking it are called; otherwise those without. Any other feature does nothing.
     */
    private void updateCallForwardingSetting(FeatureType feature, String numberToForward) {
        if (!TextUtils.isEmpty(extension)) {
            if (feature == FeatureType.FORWARD_ALL_CALLS) {
                voipFnuManager.callForwardingAll(extension, true, numberToForward);
            } else if (feature == FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS) {
                voipFnuManager.callForwardingBusyNoAnswer(extension, true, numberToForward);
            }
        } else {
            if (feature == FeatureType.FORWARD_ALL_CALLS) {
                voipFnuManager.callForwardingAll(true, numberToForward);
            } else if (feature == FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS) {
                voipFnuManager.callForwardingBusyNoAnswer(true, numberToForward);
            }
        }
    }

    private void setCallForwardNumberTextWatcher() {
        if (callNumberInput.length() == 0) okButton.setEnabled(false);

        callNumberInput.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String number = callNumberInput.getText().toString();
                if (okButton != null) {
                    // Any non-empty text enables OK, spaces included; deleting the last digit
                    // disables it.
                    okButton.setEnabled(!number.isEmpty());
                }
            }
        });
    }
}
