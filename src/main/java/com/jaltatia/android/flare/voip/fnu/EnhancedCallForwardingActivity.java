/*
 * Lets the user view and change enhanced call forwarding for one owner extension, which is read
 * from the launching intent. On create it loads the current status from VoipFnuManager into
 * featureStatusMap, which holds an enabled flag and a destination for each of the six
 * ECFWDOptions, and copies every destination into shared preferences. Switch actions edit that
 * map, and sendECFStatusUpdate then rebuilds a complete EnhancedCallForwardingStatus from it and
 * sends it. Whether that call succeeds or fails, the map is reloaded from the manager and the
 * switches are redrawn. Between onCreate and onDestroy the activity also listens to
 * FeatureStatusChangeNotifier, so it refreshes when the status changes elsewhere.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallForwardingStatus;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This Activity allows management of Enhanced Call Forwarding (ECF).  It displays
 * a master switch that controls whether ECF is enabled, and a menu of switches
 * (hidden while ECF is disabled) that turn forwarding on or off for unconditional,
 * busy and no-answer calls, separately for internal and external calls.
 * The status is sent through the VoipFnuManager.
 */
public class EnhancedCallForwardingActivity extends FlareDaggerAppCompatActivity
      implements FeatureStatusChangeListener {

  /**
   * These four constants are compared, by exact string equality, with the warning field of a
   * FeatureException message in getErrorMessage to pick a localized toast text.
   */
  private static final String ERROR_INVALID_DESTINATION = "Destination Number invalid";
  private static final String ERROR_SELF_PREVENTED = "Call forwarding to self is prevented";
  private static final String ERROR_CFBD_ACTIVE = "CFBDA active";
  private static final String ERROR_CFWD_ACTIVE = "CFWD active";

  /**
   * Position of the warning parameter in the ';'-separated error message.
   */
  private static final int WARNING_INDEX = 3;

  /**
   * onCreate reads both injected fields, so EnhancedCallForwardingActivity_MembersInjector has to
   * have set them by then.
   */
  @Inject
  protected VoipFnuManager voipFnuManager;

  @Inject
  protected FeatureStatusChangeNotifier featureStatusChangeNotifier;

  /**
   * Assigned in onCreate before any destination is saved. It holds the last destination of each
   * option under a getKeyForOption key, and the destination dialog is prefilled from it.
   */
  private SharedPreferences preferences;

  /**
   * Container of the six option switches, visible only while the master switch is on (see
   * showEnhancedCallForwardMenu).
   */
  @BindView(R.id.enhanced_call_fwd_switch_content)
  protected LinearLayout enhancedCallForwardMenu;

  @BindView(R.id.enhanced_call_fwd_switch)
  protected Switch enhancedCallFwdSwitch;

  /**
   * A MessageFormat pattern that destinationString fills with the destination number.
   */
  @BindString(R.string.enh_call_fwd_to_destination)
  protected String fwdDestinationTo;

  /**
   * Each option switch carries a String tag that must equal the resolved description text of one
   * ECFWDOptions constant, because getEnumFromTag maps a switch back to its option through that
   * tag.
   */
  @BindView(R.id.enh_call_fwd_uncond_internal)
  protected Switch unconditionalInternalSwitch;

  @BindView(R.id.enh_call_fwd_uncond_external)
  protected Switch unconditionalExternalSwitch;

  @BindView(R.id.enh_call_fwd_when_busy_internal)
  protected Switch busyInternalSwitch;

  @BindView(R.id.enh_call_fwd_when_busy_external)
  protected Switch busyExternalSwitch;

  @BindView(R.id.enh_call_fwd_when_no_answer_internal)
  protected Switch noAnswerInternalSwitch;

  @BindView(R.id.enh_call_fwd_when_no_answer_external)
  protected Switch noAnswerExternalSwitch;

  /**
   * Shown in place of the option menu while the master switch is off.
   */
  @BindView(R.id.ecfwd_disabled_message)
  protected TextView ecfwdDisabledTextView;

  private final Logger log = LoggerFactory.getLogger(EnhancedCallForwardingActivity.class);

  /**
   * Status (enabled or not) and destination of each ECFWD option.
   */
  private final Map<ECFWDOptions, ECFFeatureOption> featureStatusMap = new EnumMap<>(ECFWDOptions.class);

  /**
   * Set once in onCreate, and an empty string when the intent has no extension. It is passed to
   * every manager call and is part of every preference key.
   */
  private String ownerExtension;

  /**
   * When the manager still allows ECF for this extension, this reloads the map, syncs the master
   * switch, redraws the option switches and enables every control. Otherwise it only disables the
   * seven controls and leaves their checked state as it is.
   */
  @Override
  public void onFeatureStatusChanged(FeatureStatusParameters statusParamaters) {
      if (voipFnuManager.isEnhancedCallForwardingAllowed(ownerExtension)) {
          initializeFeatureStatus(voipFnuManager.getEnhancedCallForwardingStatus(ownerExtension));
          // A programmatic setChecked that changes the state fires the checked-change listener, so
          // turning the switch off here runs handleEnabledCheckedChanged, which clears every
          // option and sends an update.
          enhancedCallFwdSwitch.setChecked(isEnhancedCallForwardSwitchEnabled());
          refreshUI();
          enableUI(true);
      } else {
          enableUI(false);
      }
  }

    private void enableUI(boolean enableUI) {
        enhancedCallFwdSwitch.setEnabled(enableUI);
        unconditionalInternalSwitch.setEnabled(enableUI);
        unconditionalExternalSwitch.setEnabled(enableUI);
        busyInternalSwitch.setEnabled(enableUI);
        busyExternalSwitch.setEnabled(enableUI);
        noAnswerInternalSwitch.setEnabled(enableUI);
        noAnswerExternalSwitch.setEnabled(enableUI);
    }

    /**
     * The six forwarding cases. Each one is tied to a string resource that serves both as its
     * dialog message and as the tag of its switch.
     */
    public enum ECFWDOptions {

        UNCONDITIONAL_INTERNAL(R.string.enh_call_fwd_unconditional_internal),
        UNCONDITIONAL_EXTERNAL(R.string.enh_call_fwd_unconditional_external),
        BUSY_INTERNAL(R.string.enh_call_fwd_busy_internal),
        BUSY_EXTERNAL(R.string.enh_call_fwd_busy_external),
        NO_ANSWER_INTERNAL(R.string.enh_call_fwd_no_answer_internal),
        NO_ANSWER_EXTERNAL(R.string.enh_call_fwd_no_answer_external);

        private final int descriptionText;

        ECFWDOptions(int descriptionText) {
            this.descriptionText = descriptionText;
        }

        public int getDialogDescriptionText() {
            return descriptionText;
        }

        /**
         * Maps the three internal cases to the internal-calls label and the three external cases
         * to the external-calls label; the default branch returning 0 is not reached by any of the
         * six constants.
         */
        public int titleForSwitch() {
            switch (this) {
                case UNCONDITIONAL_INTERNAL:
                case BUSY_INTERNAL:
                case NO_ANSWER_INTERNAL:
                    return R.string.enh_call_fwd_internal_calls;
                case UNCONDITIONAL_EXTERNAL:
                case BUSY_EXTERNAL:
                case NO_ANSWER_EXTERNAL:
                    return R.string.enh_call_fwd_external_calls;
                default:
                    return 0;
            }
        }

        /**
         * A linear search that compares the tag with each constant's resolved description string.
         * It returns null when nothing matches, so a tag must equal the resource text exactly.
         */
        public static ECFWDOptions getEnumFromTag(String tag, Resources res) {
            for (ECFWDOptions entry : ECFWDOptions.values()) {
                if (tag.equals(res.getString(entry.descriptionText))) {
                    return entry;
                }
            }
            return null;
        }
    }

	/**
	 * Order matters here: views are bound before listeners are attached, listeners are attached
	 * before the master switch is set, and ownerExtension and preferences are set before
	 * initializeFeatureStatus, whose saveDestination calls use both.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.enhanced_call_forwarding);
		ButterKnife.bind(this);

        preferences = FlareApplication.getDefaultSharedPreferences(this);

        setOnClickListeners();

        setUpToolbar();

        Bundle extras = getIntent().getExtras();
        String extension = extras.getString("OWNER_EXTENSION");
        // Falls back to an empty string, so the manager calls and the preference keys get a
        // non-null extension.
        if(extension == null){
          extension = "";
        }
        ownerExtension = extension;

        initializeFeatureStatus(voipFnuManager.getEnhancedCallForwardingStatus(extension));

        // The checked-change listener is already registered, so a change of state here runs
        // handleEnabledCheckedChanged, which sets the menu's visibility.
        enhancedCallFwdSwitch.setChecked(isEnhancedCallForwardSwitchEnabled());
        // Removed again in onDestroy.
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
    }

    /**
     * onCreate sets only the master switch, so the option switches get their first checked state
     * and labels here, and they are redrawn again on every return to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    /**
     * Both the back button and the extra toolbar button only finish the activity, and the toolbar
     * title is the activity title.
     */
    private void setUpToolbar() {
        View backButton = findViewById(R.id.toolbar_back_img_btn);
        backButton.setOnClickListener(view -> finish());

        View toolbarImageButton = findViewById(R.id.audio_selection_add_device);
        toolbarImageButton.setVisibility(View.VISIBLE);
        toolbarImageButton.setOnClickListener(view -> finish());

        ((TextView) findViewById(R.id.toolbar_title)).setText(getTitle());
    }

    /**
     * Replaces all six map entries with new ECFFeatureOption objects built from the unconditional,
     * busy and no-reply groups, each split into internal and external, so any local edits are
     * discarded. Each destination is also written to preferences for the dialog prefill. Example:
     * busy internal enabled with destination 2001 becomes BUSY_INTERNAL (true, "2001") and stores
     * "2001" under that option's key.
     */
    private void initializeFeatureStatus(EnhancedCallForwardingStatus ecfStatus) {
        CallForwardingStatus unconditionalStatus = ecfStatus.getUnconditionalCallForwardingStatus();

        ECFFeatureOption featureStatusInternal = new ECFFeatureOption(unconditionalStatus.isEnabledForInternalCalls(), unconditionalStatus.getDestinationForInternalCalls());
        featureStatusMap.put(ECFWDOptions.UNCONDITIONAL_INTERNAL, featureStatusInternal);
        saveDestination(ECFWDOptions.UNCONDITIONAL_INTERNAL, ownerExtension, featureStatusInternal.getDestination());

        ECFFeatureOption featureStatusExternal = new ECFFeatureOption(unconditionalStatus.isEnabledForExternalCalls(), unconditionalStatus.getDestinationForExternalCalls());
        featureStatusMap.put(ECFWDOptions.UNCONDITIONAL_EXTERNAL, featureStatusExternal);
        saveDestination(ECFWDOptions.UNCONDITIONAL_EXTERNAL, ownerExtension, featureStatusExternal.getDestination());

        CallForwardingStatus busyStatus = ecfStatus.getBusyCallForwardingStatus();

        featureStatusInternal = new ECFFeatureOption(busyStatus.isEnabledForInternalCalls(), busyStatus.getDestinationForInternalCalls());
        featureStatusMap.put(ECFWDOptions.BUSY_INTERNAL, featureStatusInternal);
        saveDestination(ECFWDOptions.BUSY_INTERNAL, ownerExtension, featureStatusInternal.getDestination());

        featureStatusExternal = new ECFFeatureOption(busyStatus.isEnabledForExternalCalls(), busyStatus.getDestinationForExternalCalls());
        featureStatusMap.put(ECFWDOptions.BUSY_EXTERNAL, featureStatusExternal);
        saveDestination(ECFWDOptions.BUSY_EXTERNAL, ownerExtension, featureStatusExternal.getDestination());

        CallForwardingStatus noAnswerStatus = ecfStatus.getNoReplyCallForwardingStatus();

        featureStatusInternal = new ECFFeatureOption(noAnswerStatus.isEnabledForInternalCalls(), noAnswerStatus.getDestinationForInternalCalls());
        featureStatusMap.put(ECFWDOptions.NO_ANSWER_INTERNAL, featureStatusInternal);
        saveDestination(ECFWDOptions.NO_ANSWER_INTERNAL, ownerExtension, featureStatusInternal.getDestination());

        featureStatusExternal = new ECFFeatureOption(noAnswerStatus.isEnabledForExternalCalls(), noAnswerStatus.getDestinationForExternalCalls());
        featureStatusMap.put(ECFWDOptions.NO_ANSWER_EXTERNAL, featureStatusExternal);
        saveDestination(ECFWDOptions.NO_ANSWER_EXTERNAL, ownerExtension, featureStatusExternal.getDestination());
    }

    /**
     * The master switch uses a checked-change listener, which fires on user and programmatic
     * changes alike. The option switches use click listeners, so the setChecked calls in refreshUI
     * do not open dialogs or send updates.
     */
    private void setOnClickListeners() {
        enhancedCallFwdSwitch.setOnCheckedChangeListener((buttonView, state) -> handleEnabledCheckedChanged(state));

    	View.OnClickListener switchListener = view -> {
            Switch switchView = (Switch) view;
            boolean isChecked = switchView.isChecked();
            // The switch has already flipped when onClick runs. Turning it on opens the
            // destination dialog, and turning it off disables that option and sends the update at
            // once.
            if (isChecked) {
                createAndShowDialog(switchView);
            } else {
                setFeatureStatusDisabled(ECFWDOptions.getEnumFromTag((String) view.getTag(), getResources()));
            }
        };

        unconditionalInternalSwitch.setOnClickListener(switchListener);
        unconditionalExternalSwitch.setOnClickListener(switchListener);
        busyInternalSwitch.setOnClickListener(switchListener);
        busyExternalSwitch.setOnClickListener(switchListener);
    	noAnswerInternalSwitch.setOnClickListener(switchListener);
    	noAnswerExternalSwitch.setOnClickListener(switchListener);
    }

    /**
     * Turning off clears every option flag and sends the cleared status to the manager. Turning on
     * sends nothing and only shows the menu, so the options stay as the map holds them.
     */
    private void handleEnabledCheckedChanged(boolean on) {
        log.debug("Switch state {}", on);
        if (!on) {
            resetFeatureMap();
            sendECFStatusUpdate();
        }

        refreshUI();
        // Setting the state the switch already has does not fire the listener again, so this call
        // does not recurse.
        enhancedCallFwdSwitch.setChecked(on);
        showEnhancedCallForwardMenu(on);
    }

    /**
     * Only the flags are cleared; the destinations stay in the map and go out with the next
     * update.
     */
    private void resetFeatureMap() {
        for (Map.Entry<ECFWDOptions, ECFFeatureOption> entry : featureStatusMap.entrySet()) {
            entry.getValue().setFeatureStatus(false);
        }
    }

    /**
     * Keeps the option's destination and sends the whole map, not just this option.
     */
    private void setFeatureStatusDisabled(ECFWDOptions featureToUpdate){
        featureStatusMap.get(featureToUpdate).setFeatureStatus(false);
        sendECFStatusUpdate();
    }

    /**
     * The menu and the disabled message are always shown in opposition to each other.
     */
    private void showEnhancedCallForwardMenu(boolean on) {
        enhancedCallForwardMenu.setVisibility(ViewUtil.visibleOrGone(on));
        ecfwdDisabledTextView.setVisibility(ViewUtil.visibleOrGone(!on));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the notifier from calling back into an activity that has been destroyed.
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
    }

  /**
   * Redraws the checked state and the label of each option switch from the map, without touching
   * the master switch or the menu's visibility.
   */
  private void refreshUI() {
    switchStateUpdate(unconditionalInternalSwitch);
    switchStateUpdate(unconditionalExternalSwitch);
    switchStateUpdate(busyInternalSwitch);
    switchStateUpdate(busyExternalSwitch);
    switchStateUpdate(noAnswerInternalSwitch);
    switchStateUpdate(noAnswerExternalSwitch);
  }

  /**
   * Example: BUSY_EXTERNAL enabled with 5550100 sets the switch checked and labels it with the
   * external-calls title, a space, and fwdDestinationTo formatted with 5550100.
   */
  private void switchStateUpdate(Switch switchToUpdate) {
    ECFWDOptions featureToUpdate = ECFWDOptions.getEnumFromTag((String) switchToUpdate.getTag(), getResources());
    String title = getString(featureToUpdate.titleForSwitch());
    switchToUpdate.setChecked(featureStatusMap.get(featureToUpdate).getStatus());
    switchToUpdate.setText(title + destinationString(featureStatusMap.get(featureToUpdate)));
  }

  private String destinationString(ECFFeatureOption enhancedFeatureInfo) {
      String destinationNumber = enhancedFeatureInfo.getDestination();

      // A disabled option, or one with a null or empty destination, adds nothing to its label.
      if (enhancedFeatureInfo.getStatus() && !TextUtils.isEmpty(destinationNumber)) {
          return " " + MessageFormat.format(fwdDestinationTo, destinationNumber);
      }

      return "";
  }

  /**
   * The master switch follows the manager's feature-on state, not the option flags in the map.
   */
  private boolean isEnhancedCallForwardSwitchEnabled() {
    return voipFnuManager.isFeatureOn(FeatureType.ENHANCED_CALL_FORWARDING, ownerExtension);
  }

    /**
     * Asks for a phone-number destination, prefilled with the option's last saved value. OK marks
     * the option enabled, stores the number in the map and in preferences, and sends the whole
     * status. Cancel or dismissal unchecks the switch.
     */
    private void createAndShowDialog(final Switch switchView) {
        final ECFWDOptions featureToUpdate = ECFWDOptions.getEnumFromTag((String) switchView.getTag(), getResources());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(featureToUpdate.getDialogDescriptionText());

        final EditText userEditText = new EditText(this);
        userEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        builder.setView(userEditText);

        userEditText.setText(preferences.getString(getKeyForOption(featureToUpdate, ownerExtension), ""));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            ECFFeatureOption featureInfo = featureStatusMap.get(featureToUpdate);
            featureInfo.setFeatureStatus(true);
            featureInfo.setDestination(userEditText.getText().toString());
            saveDestination(featureToUpdate, ownerExtension, userEditText.getText().toString());
      
            sendECFStatusUpdate();
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            switchView.setChecked(false);
        });

        // The dialog also dismisses after OK, so the switch shows unchecked until the completed
        // update reloads the status and refreshUI sets it.
        builder.setOnDismissListener(dialogInterface -> {
            switchView.setChecked(false);
        });

        final AlertDialog dialog = builder.create();

        // The watcher is added after the prefill is set, so it only reacts to user edits, by which
        // time the dialog exists, and it keeps OK enabled only while the text is non-empty.
        userEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                final Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okButton.setEnabled(s.length() > 0);
            }
        });

        dialog.show();

        // getButton only returns the button once the dialog has been shown, so the initial enabled
        // state for the prefilled text is set after show.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setEnabled(userEditText.length() > 0);

        // Done or Enter presses OK only while it is enabled. Otherwise it returns false and the
        // default editor action runs.
        userEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (!button.isEnabled() || !InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                return false;
            }
            button.callOnClick();
            return true;
        });
    }

    /**
     * apply() writes asynchronously, so the value is in the in-memory preferences immediately,
     * while the disk write happens later.
     */
    private void saveDestination(ECFWDOptions feature, String extension, String destination) {
        preferences.edit()
                .putString(getKeyForOption(feature, extension), destination)
                .apply();
    }

    /**
     * The key is the VoIP account username, the extension and the enum name joined with no
     * separator. For example, user1, 1234 and BUSY_INTERNAL give "user11234BUSY_INTERNAL".
     */
    private String getKeyForOption(ECFWDOptions feature, String extension) {
        String userName = preferences.getString("prefs_voip_account_username", "");
        return userName + extension + feature;
    }

  /**
   * Both callbacks reload the map from the manager and redraw the switches, so a rejected change
   * is undone on screen. The error path also shows a toast.
   */
  private void sendECFStatusUpdate() {
      EnhancedCallForwardingStatus ecfStatus = prepareECFStatus();

      voipFnuManager.setEnhancedCallForwardingStatus(ownerExtension, ecfStatus, new FeatureCompletionHandler() {
        @Override
        public void onSuccess() {
          initializeFeatureStatus(voipFnuManager.getEnhancedCallForwardingStatus(ownerExtension));
          refreshUI();
        }

        @Override
        public void onError(FeatureException e) {
            log.debug("setEnhancedCallForwardingStatus failed with error: {}", e.getMessage());

            initializeFeatureStatus(voipFnuManager.getEnhancedCallForwardingStatus(ownerExtension));
            refreshUI();
            showErrorToast(e);
        }
      });
  }

    private void showErrorToast(FeatureException e) {
      String errorMessage = getErrorMessage(e);
      Toast.makeText(EnhancedCallForwardingActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Splits the message on ';' and reads the fourth field. For example, "a;b;c;CFWD active" gives
     * the cfwd-active text. Fewer than four fields, an empty fourth field or an unknown warning
     * all yield the generic failure text, and because split drops trailing empty strings, "a;b;c;"
     * counts as only three fields.
     */
    private String getErrorMessage(FeatureException e) {
        List<String> errorList = Arrays.asList(e.getMessage().split(";"));
        if (errorList.size() > WARNING_INDEX) {
            String warningMessage = errorList.get(WARNING_INDEX);
            if (TextUtils.isEmpty(warningMessage)) {
                return getString(R.string.feature_invocation_failed_message);
            }
            if (warningMessage.equals(ERROR_INVALID_DESTINATION)) {
                return getString(R.string.enh_call_fwd_err_invalid_destination);
            } else if (warningMessage.equals(ERROR_SELF_PREVENTED)) {
                return getString(R.string.enh_call_fwd_err_prevented);
            } else if(warningMessage.equals(ERROR_CFBD_ACTIVE)) {
                return getString(R.string.enh_call_fwd_err_cfbd_active);
            } else if(warningMessage.equals(ERROR_CFWD_ACTIVE)) {
                return getString(R.string.enh_call_fwd_err_cfwd_active);
            }
        }
        return getString(R.string.feature_invocation_failed_message);
    }

    /**
     * Pairs the internal and external entries of each condition into a CallForwardingStatus of
     * internal flag, internal destination, external flag and external destination. It needs all
     * six map entries, which initializeFeatureStatus puts there in onCreate.
     */
    private EnhancedCallForwardingStatus prepareECFStatus() {
        ECFFeatureOption featureToInspect = featureStatusMap.get(ECFWDOptions.UNCONDITIONAL_INTERNAL);
        ECFFeatureOption nextFeature = featureStatusMap.get(ECFWDOptions.UNCONDITIONAL_EXTERNAL);
        CallForwardingStatus ecfUnconditional = new CallForwardingStatus(featureToInspect.getStatus(),
                featureToInspect.getDestination(), nextFeature.getStatus(), nextFeature.getDestination());

        featureToInspect = featureStatusMap.get(ECFWDOptions.BUSY_INTERNAL);
        nextFeature = featureStatusMap.get(ECFWDOptions.BUSY_EXTERNAL);
      
        CallForwardingStatus ecfBusy = new CallForwardingStatus(featureToInspect.getStatus(),
                featureToInspect.getDestination(), nextFeature.getStatus(),
                nextFeature.getDestination());

        featureToInspect = featureStatusMap.get(ECFWDOptions.NO_ANSWER_INTERNAL);
        nextFeature = featureStatusMap.get(ECFWDOptions.NO_ANSWER_EXTERNAL);
        CallForwardingStatus ecfNoAnswer = new CallForwardingStatus(featureToInspect.getStatus(),
                featureToInspect.getDestination(), nextFeature.getStatus(),
                nextFeature.getDestination());

        // The constructor takes busy, then no answer, then unconditional, which is not the order
        // the groups are built in above.
        return new EnhancedCallForwardingStatus(ownerExtension, ecfBusy, ecfNoAnswer, ecfUnconditional);
    }

    /**
     * A mutable holder. The listeners change the map's objects in place, while
     * initializeFeatureStatus replaces them all.
     */
    private final static class ECFFeatureOption {

        private boolean status;

        private String destination;

        private ECFFeatureOption(boolean status, String destination) {
            this.status = status;
            this.destination = destination;
        }

        public void setFeatureStatus(boolean status) {
            this.status = status;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public boolean getStatus() {
            return status;
        }

        public String getDestination() {
            return destination;
        }
    }
}
