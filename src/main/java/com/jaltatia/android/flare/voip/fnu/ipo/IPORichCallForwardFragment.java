/*
 * Shows three switches for unconditional, busy and no-answer forwarding of one owner extension and
 * sends every change to VoipFnuManager. State lives in featureStatusMap: it is loaded from the
 * manager when the view is created and edited by switch toggles and the destination dialog. It is
 * then sent whole through prepareIPOECFStatus and reloaded after each result and on each feature
 * status notification. Each switch finds its forwarding type through its view tag, and updateUI
 * draws the switch and its summary from the map. Turning a switch on opens a destination dialog;
 * turning it off sends the change at once.
 */
package com.jaltatia.android.flare.voip.fnu.ipo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import static com.jaltatia.android.flare.voip.fnu.ipo.EnhancedCallForwardUtil.updateRichCallForwardFeatureStatusMap;
import static com.jaltatia.android.flare.voip.fnu.ipo.RichCallForwardTypes.BUSY;

public class IPORichCallForwardFragment extends DaggerFragment implements FeatureStatusChangeListener {

    /**
     * The failure message is split on ";" and the segment at this index is compared with
     * ERROR_INVALID_DESTINATION. For "a;b;c;Destination Number invalid" that segment matches, and
     * the invalid-destination toast text is used.
     */
    private static final int WARNING_INDEX = 3;
    private static final String ERROR_INVALID_DESTINATION = "Destination Number invalid";

    private final Logger log = LoggerFactory.getLogger(IPORichCallForwardFragment.class);
    private Unbinder unbinder;

    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences preferences;

    @BindString(R.string.enh_call_fwd_to_destination)
    protected String fwdDestinationTo;

    @BindView(R.id.ipo_call_fwd_busy_switch)
    Switch callForwardBusySwitch;

    @BindView(R.id.ipo_call_fwd_no_answer_switch)
    Switch callForwardNoAnswerSwitch;

    @BindView(R.id.ipo_call_fwd_unconditional_switch)
    Switch callForwardUnconditionalSwitch;

    @BindView(R.id.no_answer_summary)
    TextView noAnswerSummary;

    @BindView(R.id.busy_summary)
    TextView busySummary;

    @BindView(R.id.unconditional_summary)
    TextView unconditionalSummary;

    @Inject
    protected FeatureStatusChangeNotifier featureStatusChangeNotifier;

    @Inject
    protected VoipFnuManager voipFnuManager;

    private String ownerExtension;

    /**
     * Once populated it holds one entry per forwarding type. Populate calls replace the entries,
     * while toggles and the dialog mutate them in place before sending.
     */
    Map<RichCallForwardTypes, RichCallForward> featureStatusMap = new EnumMap<>(RichCallForwardTypes.class);

    /**
     * The argument key matches the extra read by IPORichCallForwardActivity.
     */
    public static IPORichCallForwardFragment newInstance(String ownerExtension) {
        IPORichCallForwardFragment fragment = new IPORichCallForwardFragment();
        Bundle args = new Bundle(1);
        args.putString("OWNER_EXTENSION", ownerExtension);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipo_call_forward, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments ownerExtension stays null and is passed as null to the manager and
            // to the preference key builder.
            ownerExtension = arguments.getString("OWNER_EXTENSION");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpToolbar(view);
        // The map must be filled before refreshUI, because updateUI leaves untouched any switch
        // whose type has no entry.
        EnhancedCallForwardingStatus enhancedCallForwardingStatus = voipFnuManager.getEnhancedCallForwardingStatus(ownerExtension);
        EnhancedCallForwardUtil.populateIPORichCallForwardFeatureStatus(enhancedCallForwardingStatus, ownerExtension, preferences, featureStatusMap);
        // Registered here and removed in onDestroyView, so notifications arrive only while the
        // views are bound.
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
        refreshUI();
        setOnCheckedChangeListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
    }

    private void setUpToolbar(View view) {
        TextView title = view.findViewById(R.id.ipo_ecf_screen_title);
        Activity activity = getActivity();
        // The header shows the hosting activity's title rather than a fixed string.
        CharSequence activityTitle = activity.getTitle();
        title.setText(activityTitle);
    }

    @OnClick(R.id.btn_ipo_ecf_toolbar_done)
    protected void onToolBarDoneClicked() {
        // There is no save step, because each change was already sent when it was made, so Done
        // and Up both just close the screen.
        Activity activity = getActivity();
        activity.finish();
    }

    @OnClick(R.id.btn_ipo_ecf_toolbar_up)
    protected void onToolBarUpClicked() {
        Activity activity = getActivity();
        activity.finish();
    }

    private void setOnCheckedChangeListeners() {
        // One listener serves all three switches, and the handler resolves the forwarding type
        // from the switch's tag.
        CompoundButton.OnCheckedChangeListener onCheckedForwardsAllCallsListener = this::onToggleButtonCheckChanged;
        callForwardUnconditionalSwitch.setOnCheckedChangeListener(onCheckedForwardsAllCallsListener);
        callForwardBusySwitch.setOnCheckedChangeListener(onCheckedForwardsAllCallsListener);
        callForwardNoAnswerSwitch.setOnCheckedChangeListener(onCheckedForwardsAllCallsListener);
    }

    private void onToggleButtonCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking sends nothing yet; the request goes out only after the dialog's OK. Unchecking
        // disables that type straight away and sends the update.
        if (isChecked) {
            createAndShowDialog((Switch) compoundButton);
        } else {
            RichCallForwardTypes richCallForwardTypes = RichCallForwardTypes.getEnumFromTag((String) compoundButton.getTag(), getResources());
            setFeatureStatusDisabled(richCallForwardTypes);
        }
    }

    private void setFeatureStatusDisabled(RichCallForwardTypes richCallForwardType) {
        RichCallForward ipoRichCallForward = featureStatusMap.get(richCallForwardType);
        // Only the status changes. The destination stays in the entry and is sent along with the
        // disabled state.
        ipoRichCallForward.setFeatureStatus(false);
        sendECFStatusUpdate();
    }

    private void sendECFStatusUpdate() {
        // Built from all three entries, so every update sends the full forwarding state, not just
        // the type that changed.
        EnhancedCallForwardingStatus enhancedCallForwardingStatus = EnhancedCallForwardUtil.prepareIPOECFStatus(featureStatusMap, ownerExtension);
        voipFnuManager.setEnhancedCallForwardingStatus(ownerExtension, enhancedCallForwardingStatus, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                // On success the map and saved destinations are reloaded from the manager so they
                // match what it now reports.
                processInvocationResult();
            }

            @Override
            public void onError(FeatureException e) {
                log.warn("setEnhancedCallForwardingStatus failed with error: {}", e.getMessage());
                // On failure the map is reloaded first, so the refreshUI below puts the switches
                // back to the manager's state and undoes the user's toggle on screen.
                processInvocationResult();
                showErrorToast(e);
                refreshUI();
            }
        });
    }

    private void processInvocationResult() {
        EnhancedCallForwardingStatus enhancedCallForwardingStatus = voipFnuManager.getEnhancedCallForwardingStatus(ownerExtension);
        EnhancedCallForwardUtil.populateIPORichCallForwardFeatureStatus(enhancedCallForwardingStatus, ownerExtension, preferences, featureStatusMap);
    }

    private void showErrorToast(FeatureException e) {
        Activity activity = getActivity();
        // The callback can arrive after the fragment has left its activity, so the toast is shown
        // only while the fragment is still attached.
        if (activity != null && isAdded()) {
            Toast.makeText(activity, getErrorMessage(e), Toast.LENGTH_SHORT).show();
        }
    }

    private String getErrorMessage(FeatureException e) {
        String[] message = e.getMessage().split(";");
        List<String> messageList = Arrays.asList(message);
        String errorMessage;
        // Messages with fewer than four segments, or with any fourth segment other than the
        // invalid-destination text, fall back to the generic failure string.
        if (messageList.size() > WARNING_INDEX) {
            String warningMessage = messageList.get(WARNING_INDEX);
            if (!TextUtils.isEmpty(warningMessage) && warningMessage.equals(ERROR_INVALID_DESTINATION)) {
                errorMessage = getString(R.string.enh_call_fwd_err_invalid_destination);
            } else {
                errorMessage = getString(R.string.feature_invocation_failed_message);
            }
        } else {
            errorMessage = getString(R.string.feature_invocation_failed_message);
        }
        return errorMessage;
    }

    private void createAndShowDialog(@NonNull final Switch toggleButton) {
        // The dialog message comes from the type's titleForSwitch, and the field is prefilled with
        // the destination last saved for this type and extension.
        RichCallForwardTypes richCallForwardType = RichCallForwardTypes.getEnumFromTag((String) toggleButton.getTag(), getResources());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(richCallForwardType.titleForSwitch());
        EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        builder.setView(editText);
        editText.setText(preferences.getString(EnhancedCallForwardUtil.getKeyForRichCallForwardTypes(richCallForwardType, ownerExtension, preferences), ""));
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> handleDialogPositiveButtonClicked(richCallForwardType, editText.getText().toString()));
        // Unchecking fires the shared listener with isChecked false, so Cancel also disables the
        // type and sends an update.
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> toggleButton.setChecked(false));
        final AlertDialog dialog = builder.create();
        // Back and outside taps cannot dismiss the dialog, so OK or Cancel always runs and the
        // switch is never left on without a decision.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        editText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable inputText) {
                // OK stays disabled while the field is empty, so an empty destination is never
                // submitted through the button.
                enableDialogButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), inputText.toString());
            }
        });
        dialog.show();
        // AlertDialog creates its buttons during show, so the first enable check runs after it; an
        // empty prefill leaves OK disabled.
        Button dialogButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        enableDialogButton(dialogButton, editText.getText().toString());
        editText.setOnEditorActionListener((view, actionId, event) -> {
            // The keyboard's Done or Enter key acts as OK, but only while OK is enabled, so the
            // empty-input rule still holds.
            if (dialogButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                dialogButton.callOnClick();
                return true;
            }
            return false;
        });
    }

    void handleDialogPositiveButtonClicked(RichCallForwardTypes richCallForwardType, String destination) {
        // The chosen type is switched on with the new destination in the map. Its preference is
        // written below only for busy and no answer.
        updateRichCallForwardFeatureStatusMap(richCallForwardType, featureStatusMap, destination, true);
        // Busy and no answer share one destination. Setting either one copies it into the other's
        // saved preference and map entry while keeping that entry's own status. For example, busy
        // set to "4001" while no answer is off leaves no answer off, but with destination "4001".
        if (richCallForwardType == RichCallForwardTypes.NO_ANSWER) {
            EnhancedCallForwardUtil.saveIPORichCallForwardDestination(richCallForwardType, ownerExtension, destination, preferences);
            EnhancedCallForwardUtil.saveIPORichCallForwardDestination(BUSY, ownerExtension, destination, preferences);
            updateRichCallForwardFeatureStatusMap(BUSY, featureStatusMap, destination, featureStatusMap.get(BUSY).getStatus());
        }
        if (richCallForwardType == BUSY) {
            EnhancedCallForwardUtil.saveIPORichCallForwardDestination(richCallForwardType, ownerExtension, destination, preferences);
            EnhancedCallForwardUtil.saveIPORichCallForwardDestination(RichCallForwardTypes.NO_ANSWER, ownerExtension, destination, preferences);
            updateRichCallForwardFeatureStatusMap(RichCallForwardTypes.NO_ANSWER, featureStatusMap, destination, featureStatusMap.get(RichCallForwardTypes.NO_ANSWER).getStatus());
        }
        // Sends all three entries, including the partner type whose destination just changed.
        sendECFStatusUpdate();
    }

    private static void enableDialogButton(Button dialogButton, String inputText) {
        dialogButton.setEnabled(!inputText.isEmpty());
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters featureStatusParameters) {
        // When enhanced forwarding is not allowed for the extension, the switches are only
        // disabled; the map and the displayed values stay as they were.
        if (voipFnuManager.isEnhancedCallForwardingAllowed(ownerExtension)) {
            EnhancedCallForwardingStatus enhancedCallForwardingStatus = voipFnuManager.getEnhancedCallForwardingStatus(ownerExtension);
            EnhancedCallForwardUtil.populateIPORichCallForwardFeatureStatus(enhancedCallForwardingStatus, ownerExtension, preferences, featureStatusMap);
            refreshUI();
            enableUI(true);
        } else {
            enableUI(false);
        }
    }

    private void refreshUI() {
        // Also called from asynchronous callbacks, so it does nothing once the fragment is no
        // longer added.
        if (isAdded()) {
            updateUI(callForwardUnconditionalSwitch, unconditionalSummary);
            updateUI(callForwardBusySwitch, busySummary);
            updateUI(callForwardNoAnswerSwitch, noAnswerSummary);
        }
    }

    private void enableUI(boolean enable) {
        callForwardUnconditionalSwitch.setEnabled(enable);
        callForwardBusySwitch.setEnabled(enable);
        callForwardNoAnswerSwitch.setEnabled(enable);
    }

    private void updateUI(Switch toggleButton, TextView textView) {
        RichCallForwardTypes richCallForwardType = RichCallForwardTypes.getEnumFromTag((String) toggleButton.getTag(), getResources());
        // A type without a map entry leaves its switch and summary unchanged.
        RichCallForward ipoRichCallForward = featureStatusMap.get(richCallForwardType);
        if (ipoRichCallForward != null) {
            // setChecked fires the change listener once it is attached, so the listener is
            // detached around it and a server refresh does not act as a user toggle.
            toggleButton.setOnCheckedChangeListener(null);
            toggleButton.setChecked(ipoRichCallForward.getStatus());
            toggleButton.setOnCheckedChangeListener(this::onToggleButtonCheckChanged);
            // The summary is empty when forwarding is off or has no destination.
            textView.setText(EnhancedCallForwardUtil.getIPODestinationAddress(ipoRichCallForward, fwdDestinationTo));
        }
    }
}
