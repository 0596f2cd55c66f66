/*
 * Base fragment for the wizard screens: it inflates one shared layout, binds its views and drives
 * them through a small state machine of WizardState values. Callers change state through setError,
 * setProgress and setChallenge. Each of these calls setState and then writes the error or message
 * text. setState ignores repeats and otherwise calls updateViewForCurrentState, which runs the
 * matching switchTo method. Subclasses supply initializeView and the hint message id. The hint
 * icon opens an info popover whose arrow sits under the icon, dispatchTouchEvent hides that
 * popover on a touch outside it, and the state and both texts survive recreation through the saved
 * instance bundle.
 */
package com.jaltatia.android.flare.login.wizard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

/**
 * Fragment base class for all wizard fragments.
 */
public abstract class AbstractWizardFragment extends Fragment implements WizardFragment {

    /**
     * Simple class name, which SignInActivity also uses as the fragment manager tag when it adds
     * its prompt fragment.
     */
    public static final String TAG = AbstractWizardFragment.class.getSimpleName();

    /**
     * Bundle keys written in onSaveInstanceState and read back in restoreState and
     * determineCurrentMode, so both sides must use the same keys.
     */
    private static final String KEY_SIS_CURRENT_MODE = "KEY_SIS_CURRENT_MODE";
    private static final String KEY_SIS_LAST_ERROR = "KEY_SIS_LAST_ERROR";
    private static final String KEY_SIS_LAST_MESSAGE = "KEY_SIS_LAST_MESSAGE";

    /**
     * getClass() gives the runtime class, so each concrete subclass logs under its own name.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * These views are filled by ButterKnife.bind in onCreateView and must all exist in
     * config_layout. They stay null until onCreateView has run.
     */
    @BindView(R.id.error_triangle)
    protected ImageView errorTriangle;
    @BindView(R.id.loading_spinner)
    protected View loadingSpinner;
    @BindView(R.id.error_text)
    protected TextView errorText;
    @BindView(R.id.message_text)
    protected TextView messageText;
    @BindView(R.id.hint_icon)
    protected ImageButton hintIcon;
    @BindView(R.id.connect_button)
    protected Button connectButton;
    @BindView(R.id.cancel_button)
    protected Button cancelButton;
    @BindView(R.id.settings_icon)
    protected ImageButton settingsIcon;
    @BindView(R.id.tv_screen_nr)
    protected TextView screenNumberView;
    @BindView(R.id.back_button)
    protected Button backButton;
    @BindView(R.id.skip_button)
    protected Button skipButton;
    @BindView(R.id.info_popover)
    protected View popoverInfo;
    @BindView(R.id.config_options_popover)
    protected View popoverConfigOptions;
    @BindView(R.id.infoPopoverMessage)
    protected TextView infoPopoverMessage;
    @BindView(R.id.popoverButton1)
    protected Button configOptionPopoverButton1;
    @BindView(R.id.popoverButton2)
    protected Button configOptionPopoverButton2;
    @BindView(R.id.configOptionsPopoverMessage)
    protected TextView configOptionsPopoverMessage;

    /**
     * Only read in switchToInProgressMode, and nothing in this class assigns it, so it stays false
     * unless a subclass sets it.
     */
    protected boolean isUnattendedConfig;

    /**
     * Starts at the default state, so setState with the default state is a no-op until the state
     * first changes.
     */
    protected WizardState currentState = WizardState.getDefault();

    @Override
    public void onAttach(Context context) {
        // Dagger injection runs before super.onAttach, so injected fields are set before any later
        // lifecycle callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.config_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        // Order matters here: the saved texts are restored before initializeView, then the saved
        // mode is applied, then the views are updated.
        restoreState(savedInstanceState);
        initializeView(parentView, savedInstanceState);
        setState(determineCurrentMode(savedInstanceState));
        // Needed because setState returns early when the restored mode equals currentState, as on
        // a fresh start at the default state, which would otherwise leave every view at its layout
        // visibility.
        updateViewForCurrentState();
    }

    public abstract void initializeView(View parentView, Bundle savedInstanceState);


    @SuppressWarnings("unused") // called by butterKnife at runtime
    @OnClick(R.id.hint_icon)
    protected void onHintIconClicked() {
        // Only one popover shows at a time, so the config options popover is hidden before the
        // info popover opens.
        popoverConfigOptions.setVisibility(View.GONE);
        preparePopoverInfo();
    }

    protected abstract int getPopoverInfoMsgResId();


    private void preparePopoverInfo() {
        infoPopoverMessage.setText(getPopoverInfoMsgResId());
        changePopoverInfoArrowMargin();
        KeyboardUtil.closeKeyboard(infoPopoverMessage);
        popoverInfo.setVisibility(View.VISIBLE);
    }

    private void changePopoverInfoArrowMargin() {
        int rightMargin = getArrowMarginRight();
        ImageView arrowView = popoverInfo.findViewById(R.id.popoverInfoArrow);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        arrowView.setLayoutParams(layoutParams);
    }

    /**
     * Right margin that puts the popover arrow's center under the hint icon's center, measured
     * from the right screen edge, minus the popover's own margin. Example: display 1080 px, icon
     * left edge at 900 px, icon 48 px wide, arrow 24 px wide and popover_margin 16 px give 1080 -
     * 900 - 24 - 12 - 16 = 128.
     */
    private int getArrowMarginRight() {
        int displayWidth = ViewUtil.getDisplayWidthFromActivity(getActivity());
        int[] hintIconLocation = new int[2];
        hintIcon.getLocationOnScreen(hintIconLocation);
        int hintIconWidth = hintIcon.getWidth();

        Drawable arrowIcon = getResources().getDrawable(R.drawable.ic_popover_arrow_down);
        int arrowIconWidth = (arrowIcon == null) ? 0 : arrowIcon.getIntrinsicWidth();

        int popoverMargin = getResources().getDimensionPixelSize(R.dimen.popover_margin);

        return displayWidth - hintIconLocation[0] - (hintIconWidth / 2) - (arrowIconWidth / 2) - popoverMargin;
    }


    // Consumes touch events outside the shown info popover and hides it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return hideViewIfVisibleAndNotInBounds(popoverInfo, (int) event.getX(), (int) event.getY());
    }

    /**
     * Returns true, and so consumes the event, only when the view was visible and the touch fell
     * outside its rectangle. Touches inside the popover, or any touch while it is hidden, return
     * false.
     */
    public static boolean hideViewIfVisibleAndNotInBounds(View v, int touchEventX, int touchEventY) {
        if (v.getVisibility() == View.VISIBLE && !isTouchEventInViewsBounds(v, touchEventX, touchEventY)) {
            v.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private static boolean isTouchEventInViewsBounds(View v, int touchEventX, int touchEventY) {
        Rect viewRect = ViewUtil.createViewRectWithFixedBounds(v);
        return viewRect.contains(touchEventX, touchEventY);
    }


    /**
     * A null bundle means a fresh start, and the texts keep what the layout gives them.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            errorText.setText(savedInstanceState.getCharSequence(KEY_SIS_LAST_ERROR));
            messageText.setText(savedInstanceState.getCharSequence(KEY_SIS_LAST_MESSAGE));
        }
    }

    /**
     * A fresh start yields the default state. Otherwise the name stored by onSaveInstanceState is
     * turned back into its enum constant by valueOf.
     */
    protected WizardState determineCurrentMode(Bundle savedInstanceState) {
        WizardState retVal;
        if (savedInstanceState == null) {
            retVal = WizardState.getDefault();
        }
        else {
            String wizardName = savedInstanceState.getString(KEY_SIS_CURRENT_MODE);
            retVal = WizardState.valueOf(wizardName);
        }
        return retVal;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the enum name, which determineCurrentMode maps back with WizardState.valueOf.
        outState.putString(KEY_SIS_CURRENT_MODE, currentState.name());
        outState.putCharSequence(KEY_SIS_LAST_ERROR, errorText.getText());
        outState.putCharSequence(KEY_SIS_LAST_MESSAGE, messageText.getText());
    }

    /**
     * Being final, this method cannot be overridden, so subclasses change mode only through it. A
     * call with the current state returns without logging or touching the views.
     */
    protected final void setState(WizardState state) {
        if (currentState == state) {
            return;
        }
        log.debug("Changed from state {} to state {}", currentState, state);
        currentState = state;

        updateViewForCurrentState();
    }

    private void updateViewForCurrentState() {
        // Any state not listed here leaves the views as they are.
        switch (currentState) {
            case IN_PROGRESS:
                switchToInProgressMode();
                break;
            case ERROR:
                switchToErrorMode();
                break;
            case CHALLENGE:
                switchToChallengeMode();
                break;
        }
    }

    /**
     * Shows the spinner and message, hides the error parts and disables the hint icon while work
     * runs. With isUnattendedConfig set, the settings icon is hidden and the cancel button is not
     * touched. Otherwise cancel is shown and settings is disabled.
     */
    protected void switchToInProgressMode() {
        connectButton.setVisibility(View.GONE);
        if (isUnattendedConfig) {
            settingsIcon.setVisibility(View.GONE);
        }
        else {
            cancelButton.setVisibility(View.VISIBLE);
            settingsIcon.setEnabled(false);
        }
        loadingSpinner.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        errorTriangle.setVisibility(View.GONE);
        hintIcon.setEnabled(false);
    }

    /**
     * Unlike in-progress mode, this sets every control explicitly, re-enables settings and hint,
     * and stops any animation on the spinner.
     */
    protected void switchToErrorMode() {
        connectButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        errorTriangle.setVisibility(View.VISIBLE);
        loadingSpinner.clearAnimation();
        settingsIcon.setEnabled(true);
        hintIcon.setEnabled(true);
    }

    /**
     * Same as error mode, except that the message text shows and the error text and triangle are
     * hidden.
     */
    protected void switchToChallengeMode() {
        connectButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        errorTriangle.setVisibility(View.GONE);
        loadingSpinner.clearAnimation();
        settingsIcon.setEnabled(true);
        hintIcon.setEnabled(true);
    }

    @Override
    public void setError(@StringRes int errorResId) {
        // State first, then text. Because setState returns early for a repeated ERROR, the new
        // text is still written when the screen is already in error mode.
        setState(WizardState.ERROR);
        errorText.setText(errorResId);
    }

    @Override
    public void setError(String errorMessage) {
        setState(WizardState.ERROR);
        errorText.setText(errorMessage);
    }

    @Override
    public void setProgress(@StringRes int identifierResId) {
        setState(WizardState.IN_PROGRESS);
        messageText.setText(identifierResId);
    }

    @Override
    public void setChallenge(int identifierResId) {
        setState(WizardState.CHALLENGE);
        messageText.setText(identifierResId);
    }
}
