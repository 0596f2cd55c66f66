/*
 * A frameless dialog fragment base that shows voice and video call buttons for one contact, placed
 * at the height of the list item that opened it. onCreate reads the y positions from the
 * arguments. onCreateView binds the views and sets the window's top offset. onViewCreated wires
 * the clicks, registers for call origination changes and sets which buttons are enabled, and
 * onStart sets the width. Subclasses supply the contact, number, layout, gravity and analytics
 * label. A call button records the label, dismisses the dialog and passes the number to CallMaker.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.callOrigination.models.CallOriginationChangeListener;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.contact.Contact;

import dagger.Lazy;
import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

@SuppressWarnings("unused")
abstract public class AbstractQuickActionsDialog extends DaggerAppCompatDialogFragment implements CallOriginationChangeListener {
    /**
     * Argument key for the list item's y coordinate. It is read with getInt, so a missing value
     * becomes 0.
     */
    protected static final String KEY_DIALOG_LIST_Y_POSITION = "KEY_DIALOG_LIST_Y_POSITION";
    /**
     * Argument key for the y coordinate proposed for the dialog itself. getTopValueWithMargin
     * chooses between this value and the list item's position.
     */
    protected static final String KEY_DIALOG_Y_POSITION = "KEY_DIALOG_Y_POSITION";

    @BindView(R.id.call_voice) protected ImageButton callVoiceButton;
    @BindView(R.id.call_video) protected ImageButton callVideoButton;

    /**
     * Resource flag for two-pane layouts. Only when it is true does getDialogWidth return a
     * narrower width; otherwise the width stays -1.
     */
    @BindBool(R.bool.twoPane) protected boolean twoPane;

    @Inject protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject protected CallService callService;
    @Inject protected CallOrigination callOrigination;
    @Inject protected Capabilities capabilities;
    @Inject protected ConversationPickerHelper conversationPickerHelper;
    @Inject protected MultimediaMessagingManager multimediaMessagingManager;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected Lazy<FragmentViewController> fragmentViewControllerLazy;
    @Inject protected Lazy<CallMaker> callMakerLazy;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;

    private Unbinder unbinder;

    /**
     * Top offset in pixels, computed once in readArguments and applied in onCreateView after the
     * status bar height is subtracted.
     */
    private int yPosition;

    /**
     * Share of the screen width used in two-pane portrait, truncated to an int: a width of 1080 px
     * gives (int)(1080 * 0.46) = 496.
     */
    private static final double PORTRAIT_LIST_WIDTH_PERCENTAGE = 0.46;
    /**
     * Divisor for the two-pane landscape width, rounded up: 1920 px gives ceil(640.0) = 640, and
     * 2000 px gives ceil(666.67) = 667.
     */
    private static final int LANDSCAPE_LIST_WIDTH_DIVIDER = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments reads from the bundle directly, so the fragment must have been given
        // arguments before it is created.
        readArguments(getArguments());
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTrans);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getViewId(), container);
        // Binding must come before onViewCreated, whose listeners and enablement use the bound
        // buttons. The Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);

        Dialog dialog = getDialog();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Position dialog at the vertical position of the list item
        layoutParams.gravity = getLayoutGravity() | Gravity.TOP;
        // The status bar height is taken off the stored position: a yPosition of 600 with a 72 px
        // bar gives y = 528.
        layoutParams.y = yPosition - ViewUtil.getStatusBarHeight(getResources());
        dialog.getWindow().setAttributes(layoutParams);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: click listeners first, then the origination listener, then the
        // initial enabled state of both buttons.
        initViews(view);
        registerListeners();
        setUpQuickActionsButtons();
    }

    private void setUpQuickActionsButtons() {
        // Voice needs a contact with phone numbers. Video also needs VoIP capability, video
        // permission, an available camera and a VoIP call origination.
        ViewUtil.toggleViewEnable(callVoiceButton, shouldCallButtonBeEnabled());
        ViewUtil.toggleViewEnable(callVideoButton, shouldVideoCallButtonBeEnabled());
    }

    private void registerListeners() {
        // Added in onViewCreated but removed only in onDestroy, so changes can arrive after
        // onDestroyView. toggleVideoCallButtonState checks for that case.
        callOrigination.addListener(this);
    }

    private void removeListeners() {
        callOrigination.removeListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // The title feature is requested right after the dialog is built, before any content is
        // placed in it.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Set after super.onStart. A value of -1 from getDialogWidth equals
        // WindowManager.LayoutParams.MATCH_PARENT, which gives a full-width dialog.
        layoutParams.width = getDialogWidth();
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound button fields to null. A second unbind on the same binding throws, so
        // this pairs with exactly one bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListeners();
    }

    protected void initViews(View contentView) {
        setOnClickListeners();
    }

    protected void readArguments(Bundle bundle) {
        yPosition = getTopValueWithMargin(bundle.getInt(KEY_DIALOG_LIST_Y_POSITION), bundle.getInt(KEY_DIALOG_Y_POSITION));
    }

    /**
     * If the list item plus the margin_15 dimension still lies at or above the proposed dialog
     * position, the dialog moves up by the margin; otherwise the item's own position is used. With
     * a margin of 45, an item at 300 and a dialog at 400: 345 <= 400, so the result is 355. With
     * the item at 380: 425 > 400, so the result is 380.
     */
    public int getTopValueWithMargin(int yPositionActual, int yPositionDialog) {
        int margin = (int) Math.ceil(getResources().getDimensionPixelSize(R.dimen.margin_15));
        return yPositionActual + margin <= yPositionDialog ? yPositionDialog - margin : yPositionActual;
    }

    private int getDialogWidth() {
        // -1 is MATCH_PARENT, so single-pane layouts keep the full-width dialog.
        int listWidth = -1;

        if (twoPane) {
            // In portrait the width fraction is truncated by the cast. In landscape a third of the
            // width is rounded up first.
            listWidth = (int) (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                    getResources().getDisplayMetrics().widthPixels * PORTRAIT_LIST_WIDTH_PERCENTAGE :
                    Math.ceil(getResources().getDisplayMetrics().widthPixels / (double) LANDSCAPE_LIST_WIDTH_DIVIDER));
        }
        return listWidth;
    }

    protected void setOnClickListeners() {
        callVoiceButton.setOnClickListener(v -> onVoiceButtonClicked());
        callVideoButton.setOnClickListener(v -> onVideoButtonClicked());
    }

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    protected CallMaker getCallMakerInstance() {
        // The Lazy creates the CallMaker on the first get and returns that same instance
        // afterwards. Tests can override this method to supply their own.
        return callMakerLazy.get();
    }

    abstract protected Contact getContact();

    /**
     * A null return makes both call click handlers do nothing and leaves the dialog open.
     */
    abstract protected String getPhoneNumber();

    abstract protected String getAnalyticsMethodOfMakeCall();

    abstract protected int getViewId();

    abstract protected int getLayoutGravity();

    protected void onVoiceButtonClicked() {
        onVoiceButtonClicked(null);
    }

    /**
     * Without a phone number the click is ignored. Otherwise the analytics label is recorded and
     * the dialog dismissed before the call starts. A recents item selects the CallMaker overload
     * that takes it instead of the contact.
     */
    protected void onVoiceButtonClicked(@Nullable RecentsItem recentsItem) {
        String phoneNumber = getPhoneNumber();
        if (phoneNumber != null) {
            analyticsSetMethodOfMakeCall(getAnalyticsMethodOfMakeCall());
            dismiss();
            if (recentsItem != null) {
                getCallMakerInstance().makeCallWithCallAsConfirmation(recentsItem, phoneNumber, false, getActivity());
            } else {
                getCallMakerInstance().makeCallWithCallAsConfirmation(phoneNumber, getContact(), false, getActivity());
            }
        }
    }

    protected void onVideoButtonClicked() {
        onVideoButtonClicked(null);
    }

    /**
     * Same flow as the voice handler with video set to true, except that without a recents item it
     * calls makeCall instead of makeCallWithCallAsConfirmation.
     */
    protected void onVideoButtonClicked(@Nullable RecentsItem recentsItem) {
        String phoneNumber = getPhoneNumber();
        if (phoneNumber != null) {
            analyticsSetMethodOfMakeCall(getAnalyticsMethodOfMakeCall());
            dismiss();
            if (recentsItem != null) {
                getCallMakerInstance().makeCallWithCallAsConfirmation(recentsItem, phoneNumber, true, getActivity());
            } else {
                getCallMakerInstance().makeCall(phoneNumber, getContact(), true, getActivity());
            }
        }
    }

    /**
     * Prefers the phone number and falls back to the contact's first IM address. Empty strings
     * count as missing, and null is returned when both are missing.
     */
    protected String getDialableString() {
        String number = getPhoneNumber();
        String imAddress = ContactUtil.getFirstImAddressForContact(getContact());
        if (!TextUtils.isEmpty(number)) {
            return number;
        } else if (!TextUtils.isEmpty(imAddress)) {
            return imAddress;
        } else {
            return null;
        }
    }

    protected void analyticsSetMethodOfMakeCall(String methodOfCallOrigination) {
        analyticsCallsTracking.setMethodOfCallOrigination(methodOfCallOrigination);
    }

    protected boolean shouldCallButtonBeEnabled() {
        return ContactUtil.hasPhoneNumbers(getContact());
    }

    protected boolean shouldVideoCallButtonBeEnabled() {
        // The checks short-circuit, so capability, video and camera are queried only for a contact
        // that has phone numbers.
        return shouldCallButtonBeEnabled()
                && capabilities.can(Capabilities.Capability.VOIP_CALL)
                && isVideoAllowed()
                && callOrigination.isCallOriginationTypeVoIP();
    }

    protected boolean isVideoAllowed() {
        return callService.getVideoCapability().isAllowed()
                && cameraAvailabilityManager.isCameraAvailable();
    }

    protected void toggleVideoCallButtonState(boolean shouldButtonBeEnabled) {
        // The button is null after unbind, so an origination change that arrives after
        // onDestroyView is ignored here.
        if (callVideoButton != null) {
            ViewUtil.toggleViewEnable(callVideoButton, shouldButtonBeEnabled);
        }
    }

    @Override
    public void onCallOriginationChanged(CallOrigination.CallOriginationType newCallOrigination) {
        updateVideoCallButtonImage(newCallOrigination);
    }

    protected void updateVideoCallButtonImage(CallOrigination.CallOriginationType newCallOrigination) {
        // The lambda keeps the type from this event, so the work done on the UI thread uses that
        // value even if it runs later.
        ThreadUtil.runOnUiThread(this, () -> enableVideoCallButton(newCallOrigination));
    }

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    protected void enableVideoCallButton(CallOrigination.CallOriginationType newCallOrigination) {
        // Beyond shouldVideoCallButtonBeEnabled, this also requires the type passed in to be VOIP
        // and the call-as preference to be set to the local user.
        boolean shouldButtonBeEnabled = newCallOrigination == CallOrigination.CallOriginationType.VOIP
                && shouldVideoCallButtonBeEnabled()
                && bridgeLineManager.isCallAsPreferenceSetToLocalUser();
        toggleVideoCallButtonState(shouldButtonBeEnabled);
    }
}
