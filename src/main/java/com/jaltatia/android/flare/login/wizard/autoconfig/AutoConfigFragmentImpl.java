/*
 * Wizard page that asks for a configuration address and leaves every decision to its host activity
 * through AutoConfigFragmentCallback. newInstance packs the texts, input type, initial address and
 * two flags into the arguments. initializeView reads them back and sets up labels, visibility,
 * listeners and the keyboard type. The callback is taken from the context in onAttach and cleared
 * in onDetach, and between onViewCreated and onDestroyView the fragment registers itself with the
 * host, which can then call getAddress. Next is enabled only while the address field is non-empty,
 * and each state mode disables or re-enables the address views.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment;
import com.jaltatia.android.flare.login.wizard.WizardState;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;

import javax.inject.Inject;

public class AutoConfigFragmentImpl extends AbstractWizardFragment implements AutoConfigFragment, TextView.OnEditorActionListener {

    private static final String KEY_MESSAGE_RES_ID = "KEY_MESSAGE_RES_ID";
    private static final String KEY_ADDRESS_LABEL_RES_ID = "KEY_ADDRESS_LABEL_RES_ID";
    private static final String KEY_BUTTON_NEXT_LABEL_RES_ID = "KEY_BUTTON_NEXT_LABEL_RES_ID";
    private static final String KEY_INPUT_TYPE = "KEY_INPUT_TYPE";
    private static final String KEY_ADDRESS_INITIAL_VALUE = "KEY_ADDRESS_INITIAL_VALUE";
    /**
     * Saved-state key for the typed address, separate from the argument keys, so a recreated
     * fragment shows the user's text rather than the initial value.
     */
    private static final String KEY_SIS_ADDRESS = "KEY_SIS_ADDRESS";
    private static final String KEY_ARGS_SETTINGS_ICON_VISIBLE = "KEY_ARGS_SETTINGS_ICON_VISIBLE";
    private static final String KEY_ARGS_UNATTENDED_CONFIG_ENABLED = "KEY_ARGS_UNATTENDED_CONFIG_ENABLED";

    @Inject protected TtsManager ttsManager;

    @BindView(R.id.auto_config_source_label) protected TextView autoConfigLabel;
    @BindView(R.id.auto_config_address) protected EditText autoConfigAddress;
    @BindView(R.id.auto_config_address_area) protected View addressArea;
    @BindView(R.id.button_clear_address) protected ImageButton buttonClearAddress;
    @BindView(R.id.credential_area) protected View credentialArea;

    private int messageResId;
    private int addressLabelResId;
    private int buttonNextLabelResId;
    private int inputType;
    private String addressInitialValue;
    private boolean settingsIconVisible;

    private AutoConfigFragmentCallback callback;

    /**
     * Kept in a field so onPause removes the same instance that onResume added. Every edit
     * refreshes the Next button, and an edit made while the wizard shows an error moves it back to
     * CHALLENGE.
     */
    private final TextWatcher defaultTextWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            manageNextButtonState();
            if (WizardState.ERROR == currentState) {
                setState(WizardState.CHALLENGE);
            }
        }
    };

    /**
     * Values go into the arguments Bundle rather than into fields so they survive the system
     * recreating the fragment; readArguments reads them back with the same keys.
     */
    public static AutoConfigFragmentImpl newInstance(int messageResId,
                                                     int addressLabelResId,
                                                     int buttonNextLabelResId,
                                                     boolean settingsIconVisible,
                                                     boolean unattendedConfigEnabled,
                                                     int inputType,
                                                     String addressInitialValue) {
        AutoConfigFragmentImpl autoConfigFragment = new AutoConfigFragmentImpl();

        Bundle arguments = new Bundle(6);
        arguments.putInt(KEY_MESSAGE_RES_ID, messageResId);
        arguments.putInt(KEY_ADDRESS_LABEL_RES_ID, addressLabelResId);
        arguments.putInt(KEY_BUTTON_NEXT_LABEL_RES_ID, buttonNextLabelResId);
        arguments.putInt(KEY_INPUT_TYPE, inputType);
        arguments.putString(KEY_ADDRESS_INITIAL_VALUE, addressInitialValue);
        arguments.putBoolean(KEY_ARGS_SETTINGS_ICON_VISIBLE, settingsIconVisible);
        arguments.putBoolean(KEY_ARGS_UNATTENDED_CONFIG_ENABLED, unattendedConfigEnabled);

        autoConfigFragment.setArguments(arguments);
        return autoConfigFragment;
    }

    /**
     * The fragment must be attached here, because the message comes from the host callback.
     */
    @Override
    protected int getPopoverInfoMsgResId() {
        return callback.getPopoverInfoMsgResId();
    }

    @Override
    public void initializeView(View view, Bundle savedInstanceState) {
        // Arguments are read first because each later step uses the fields they fill, for example
        // messageResId for the spoken announcement.
        readArguments();

        ttsManager.announceText(getString(messageResId));
        setLabels(savedInstanceState);
        setInitialViewsVisibility();
        setListeners();
        setKeyboardType();
        // Runs last so the Next button matches the address setLabels already placed; a non-empty
        // initial value enables it at once.
        manageNextButtonState();
    }

    private void setListeners() {
        // Clearing the field fires the text watcher while the fragment is resumed, which then
        // disables Next.
        buttonClearAddress.setOnClickListener(view -> autoConfigAddress.setText(""));
        connectButton.setOnClickListener(view -> callback.onNextClicked());
        autoConfigAddress.setOnEditorActionListener(this);
        cancelButton.setOnClickListener(view -> callback.onCancelClicked());
        // Opening the popover hides the rest of the screen from accessibility services so focus
        // stays inside the popover. Both popover buttons undo this before hiding it.
        settingsIcon.setOnClickListener(view -> {
            makeOnlyPopoverConfigOptionsAccessibilityImportant();
            prepareConfigOptionsPopover();
        });
        configOptionPopoverButton1.setOnClickListener(view -> {
            returnAccessibilityImportanceToAllScreen();
            callback.onFirstPopoverButtonClicked();
            popoverConfigOptions.setVisibility(View.GONE);
        });
        configOptionPopoverButton2.setOnClickListener(view -> {
            returnAccessibilityImportanceToAllScreen();
            callback.onSecondPopoverButtonClicked();
            popoverConfigOptions.setVisibility(View.GONE);
        });

    }

    private void setKeyboardType() {
        autoConfigAddress.setInputType(inputType);
    }

    private void prepareConfigOptionsPopover() {
        configOptionsPopoverMessage.setText(callback.getConfigOptionsPopoverMessageResId());
        configOptionPopoverButton1.setText(callback.getConfigOptionsPopoverFirstEntryResId());
        popoverConfigOptions.setVisibility(View.VISIBLE);
    }

    private void setInitialViewsVisibility() {
        credentialArea.setVisibility(View.GONE);
        addressArea.setVisibility(View.VISIBLE);
        screenNumberView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        popoverConfigOptions.setVisibility(View.GONE);
        popoverInfo.setVisibility(View.GONE);

        settingsIcon.setVisibility(ViewUtil.visibleOrGone(settingsIconVisible));
    }

    private void setLabels(Bundle savedInstanceState) {
        // On recreation the message text is not reset to messageResId, and the address comes from
        // saved state instead of the initial value. The label and button texts are set in both
        // cases.
        if (savedInstanceState == null) {
            messageText.setText(messageResId);
        }
        autoConfigLabel.setText(addressLabelResId);
        connectButton.setText(buttonNextLabelResId);
        if (savedInstanceState == null) {
            autoConfigAddress.setText(addressInitialValue);
        } else {
            autoConfigAddress.setText(savedInstanceState.getCharSequence(KEY_SIS_ADDRESS));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(KEY_SIS_ADDRESS, autoConfigAddress.getText());
    }

    private void readArguments() {
        final Bundle arguments = getArguments();
        messageResId = arguments.getInt(KEY_MESSAGE_RES_ID);
        addressLabelResId = arguments.getInt(KEY_ADDRESS_LABEL_RES_ID);
        buttonNextLabelResId = arguments.getInt(KEY_BUTTON_NEXT_LABEL_RES_ID);
        inputType = arguments.getInt(KEY_INPUT_TYPE);
        // newInstance always stores this key, so the "" default applies when null was passed as
        // the initial value.
        addressInitialValue = arguments.getString(KEY_ADDRESS_INITIAL_VALUE, "");
        settingsIconVisible = arguments.getBoolean(KEY_ARGS_SETTINGS_ICON_VISIBLE);
        // isUnattendedConfig is not declared in this class; here it is set from the arguments, and
        // onResume reads it.
        isUnattendedConfig = arguments.getBoolean(KEY_ARGS_UNATTENDED_CONFIG_ENABLED);
    }

    private void manageNextButtonState() {
        connectButton.setEnabled(isAddressProvided());
    }

    /**
     * TextUtils.isEmpty treats null and zero length alike, while a single space counts as
     * provided, so " " enables Next.
     */
    private boolean isAddressProvided() {
        return !TextUtils.isEmpty(autoConfigAddress.getText());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the watcher is attached once per resume and edits
        // are tracked only while the fragment is resumed.
        autoConfigAddress.addTextChangedListener(defaultTextWatcher);
        // In unattended mode the keyboard is closed and Next fires with no user input, on every
        // resume while the flag is set.
        if (isUnattendedConfig) {
            KeyboardUtil.closeKeyboard(autoConfigAddress);
            callback.onNextClicked();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        autoConfigAddress.removeTextChangedListener(defaultTextWatcher);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement AutoConfigFragmentCallback; otherwise the cast
            // error is logged and attaching fails with an AssertionError.
            callback = (AutoConfigFragmentCallback) context;
        } catch (final ClassCastException e) {
            log.error("onAttach", e);
            throw new AssertionError("activity has to implement AutoConfigFragmentCallback interface!");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration waits until the views exist, because getAddress reads autoConfigAddress.
        callback.addAutoConfigFragment(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, so the host drops the fragment while its views
        // are still in place.
        callback.removeAutoConfigFragment(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the activity; callback calls are valid
        // only between onAttach and onDetach.
        callback = null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter or the IME Go action acts like Next only while Next is enabled, that is, while the
        // address is non-empty. Returning true consumes the event; false lets the editor's default
        // handling go on.
        if (InputUtil.isImeActionGoOrEnterKey(actionId, event) && connectButton.isEnabled()) {
            callback.onNextClicked();
            return true;
        }

        return false;
    }

    @Override
    public String getAddress() {
        return autoConfigAddress.getText().toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch outside the visible config popover hides it, and accessibility is then restored
        // to the rest of the screen, as the popover buttons do.
        boolean wasConfigPopoverHidden = hideViewIfVisibleAndNotInBounds(popoverConfigOptions, (int)event.getX(), (int)event.getY());

        if (wasConfigPopoverHidden) {
            returnAccessibilityImportanceToAllScreen();
        }

        return super.dispatchTouchEvent(event)
                || hideViewIfVisibleAndNotInBounds(popoverConfigOptions, (int)event.getX(), (int)event.getY());
    }

    @Override
    protected void switchToInProgressMode() {
        // While a request is in progress the address field, its label and the clear button are
        // disabled, so the submitted address can't change.
        super.switchToInProgressMode();
        disableAddressAreaViews();
    }

    @Override
    protected void switchToChallengeMode() {
        // Returning to challenge restores the original prompt text over whatever message the
        // previous state showed.
        super.switchToChallengeMode();
        enableAddressAreaViews();
        messageText.setText(messageResId);
    }

    @Override
    protected void switchToErrorMode() {
        // After an error the address views are enabled again, but the message text is not reset
        // here.
        super.switchToErrorMode();
        enableAddressAreaViews();
    }

    private void disableAddressAreaViews() {
        addressArea.setEnabled(false);
        autoConfigLabel.setEnabled(false);
        autoConfigAddress.setEnabled(false);
        buttonClearAddress.setEnabled(false);
    }

    private void enableAddressAreaViews() {
        addressArea.setEnabled(true);
        autoConfigLabel.setEnabled(true);
        autoConfigAddress.setEnabled(true);
        buttonClearAddress.setEnabled(true);
    }

    private void returnAccessibilityImportanceToAllScreen() {
        // Both accessibility helpers look up the title and content under config_layout in the
        // activity, so that layout must be present. YES here undoes the NO_HIDE_DESCENDANTS set by
        // the helper below.
        View parent = getActivity().findViewById(R.id.config_layout);
        parent.findViewById(R.id.config_layout_title).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        parent.findViewById(R.id.config_layout_content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    private void makeOnlyPopoverConfigOptionsAccessibilityImportant() {
        View parent = getActivity().findViewById(R.id.config_layout);
        parent.findViewById(R.id.config_layout_title).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        parent.findViewById(R.id.config_layout_content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

}
