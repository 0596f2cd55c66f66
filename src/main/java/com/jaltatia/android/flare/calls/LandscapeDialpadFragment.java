/*
 * Shows a landscape dialpad whose header switches between a clock, a message area, and the dialed
 * number with a matched contact name. Static newInstance and launch helpers pack the dial string,
 * origination context, target call id and the fullscreen and hide-clock flags into the arguments
 * Bundle. The launch helpers add the fragment under the tag "show_dialpad", first removing any
 * fragment already holding that tag. Each number change goes through updateDialpadTextView, which
 * clears the old contact name, redraws the header and restarts a debounced contact search; the
 * result returns through onContactSearchResultReceived and redraws the header with the name. Bound
 * views are valid only from onCreateView until onDestroyView, where the pending search is
 * cancelled and the bindings are released.
 */
package com.jaltatia.android.flare.calls;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.FragmentVisibilityListener;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.IntentUtil;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

public class LandscapeDialpadFragment extends AbstractDialpadFragment implements FragmentVisibilityListener, ContactSearch.ContactSearchResultListener,
    DialogInterface.OnKeyListener {

    /**
     * Bundle key under which onSaveInstanceState stores currentNumber and onActivityCreated reads
     * it back after a recreation.
     */
    private static final String CURRENT_NUMBER_KEY = "current_number";

    /**
     * Argument key for the hide-clock flag; onCreate reads it only when present, so fragments
     * built without it keep isClockHidden false.
     */
    private static final String HIDE_CLOCK = "hide_clock";

    private static final String FULLSCREEN_EXTRA = "fullscreen";

    /**
     * Debounce window: every keystroke pushes the search back by this much, so typing "555"
     * quickly runs one search for "555" 500 ms after the last digit instead of three searches.
     */
    private static final int SEARCH_KEYSTROKE_DELAY_MILLIS = 500;

    /**
     * Filled in by LandscapeDialpadFragment_MembersInjector; onViewCreated calls init on it, so
     * injection must already have happened by then.
     */
    @Inject
    protected ContactSearch contactSearch;

    /**
     * Bound to the main looper so the debounced search starts on the UI thread.
     */
    private final Handler keyStrokeHandler = new Handler(Looper.getMainLooper());

    /**
     * Contact name matched to the current number; it is reset to "" on every number change so a
     * stale name is not shown while a new search is pending.
     */
    protected String currentDialingName = "";

    /**
     * Reads currentNumber when it runs, not when it was posted, so it searches the number as it
     * stands after the last keystroke.
     */
    private final Runnable keyStrokeRunnable = new Runnable() {
        @Override
        public void run() {
            contactSearch.searchContactByNumber(currentNumber);
        }
    };

    /**
     * This and the next five fields are set by ButterKnife in onCreateView and set back to null by
     * unbind in onDestroyView, so they must not be used outside that window.
     */
    @BindView(R.id.dialpad_landscape_date)
    TextClock dateTextView;

    @BindView(R.id.dialpad_landscape_time)
    TextClock timeTextView;

    @BindView(R.id.dialpad_landscape_name)
    TextView dialedNameView;

    @BindView(R.id.dialpad_landscape_number_layout)
    ConstraintLayout phoneNumberContent;

    @BindView(R.id.dialpad_landscape_message_layout)
    View messageContent;

    @BindView(R.id.dialpad_landscape_time_layout)
    ConstraintLayout timeContent;

    private Unbinder unbinder;

    private boolean isClockHidden;

    /**
     * Set when a long press on the 0 key is seen; the next ACTION_UP consumes it and reports
     * KEYCODE_PLUS instead of 0.
     */
    private boolean isLongPressingZeroKey;

    /**
     * No arguments are set, so onCreate leaves isClockHidden false and no dial string, origination
     * or fullscreen flag is stored.
     */
    public static LandscapeDialpadFragment newInstance() {
        return new LandscapeDialpadFragment();
    }

    /**
     * Uses the ENTER_NUMBER_FOR_DEFAULT origination, target call id 0 and fullscreen true.
     */
    public static LandscapeDialpadFragment newInstance(final String dialerText) {
        return newInstance(dialerText, DialpadOriginationContext.ENTER_NUMBER_FOR_DEFAULT, 0, true);
    }

    public static LandscapeDialpadFragment newInstance(final String dialString,
                                                       final DialpadOriginationContext dialpadOriginationContext,
                                                       int targetCallId,
                                                       boolean isFullscreen) {
        return newInstance(dialString, dialpadOriginationContext, targetCallId, isFullscreen, false);
    }

    /**
     * A null or empty dialString is left out of the Bundle instead of being stored as "". The
     * no-title DialogWhite style only affects the Dialog, which exists only when the fragment is
     * shown as a dialog.
     */
    public static LandscapeDialpadFragment newInstance(final String dialString,
                                                       final DialpadOriginationContext dialpadOriginationContext,
                                                       int targetCallId,
                                                       boolean isFullscreen,
                                                       boolean isClockHidden) {
        Bundle arguments = new Bundle(5);
        if (!TextUtils.isEmpty(dialString)) {
            arguments.putString("initial-dial-string", dialString);
        }
        arguments.putSerializable("origination", dialpadOriginationContext);
        arguments.putInt("TARGET_CALL_ID", targetCallId);
        arguments.putBoolean(FULLSCREEN_EXTRA, isFullscreen);
        arguments.putBoolean(HIDE_CLOCK, isClockHidden);
        LandscapeDialpadFragment landscapeDialpadFragment = new LandscapeDialpadFragment();
        landscapeDialpadFragment.setArguments(arguments);
        landscapeDialpadFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogWhite);
        return landscapeDialpadFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(HIDE_CLOCK)) {
            isClockHidden = bundle.getBoolean(HIDE_CLOCK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View dialpadView = inflater.inflate(R.layout.fragment_landscape_dialpad_tab, container, false);
        // Sets the @BindView fields from views inside dialpadView; the returned Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, dialpadView);
        return dialpadView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header on every resume, because refreshHomeContent switches header sections
        // only while the fragment is resumed.
        refreshHomeContent(currentNumber);
    }

    /**
     * Looks up the views shared with AbstractDialpadFragment by their landscape ids, then applies
     * the fullscreen button margins, the clock setting and the date format.
     */
    @Override
    protected void initializeViews(View dialpadLayout) {

        redialAddPersonButton = dialpadLayout.findViewById(R.id.dialpad_landscape_redial);
        callButton = dialpadLayout.findViewById(R.id.dialpad_landscape_call);
        videoCallButton = dialpadLayout.findViewById(R.id.dialpad_landscape_call_video);
        deleteButton = dialpadLayout.findViewById(R.id.dialpad_landscape_back);
        dialedNumberView = dialpadLayout.findViewById(R.id.dialpad_landscape_number);
        dialpadHeaderView = dialpadLayout.findViewById(R.id.dialpad_header);
        dialpadMessageTextView = dialpadLayout.findViewById(R.id.tv_dialpad_message);

        // The cast assumes both call buttons sit in a ConstraintLayout; they get the larger bottom
        // margin either in fullscreen or for the DIALPAD_FOR_TOM_LITE origination.
        if (isFullScreen() || getOriginationContext() == DialpadOriginationContext.DIALPAD_FOR_TOM_LITE) {
            Resources resources = getResources();
            int bottomMargin = resources.getDimensionPixelSize(R.dimen.k155_fullscreen_dialpad_buttons_margin_bottom);

            ConstraintLayout.LayoutParams callButtonMarginLayoutParams = (ConstraintLayout.LayoutParams) callButton.getLayoutParams();
            callButtonMarginLayoutParams.bottomMargin = bottomMargin;
            ConstraintLayout.LayoutParams videoCallButtonMarginLayoutParams = (ConstraintLayout.LayoutParams) videoCallButton.getLayoutParams();
            videoCallButtonMarginLayoutParams.bottomMargin = bottomMargin;
            ViewParent callButtonParent = callButton.getParent();
            // Editing LayoutParams in place does not trigger a layout pass, so requestLayout on
            // the parent applies the new margins.
            callButtonParent.requestLayout();
        }

        // With the clock hidden, the message area is refreshed from dialpadMessage; otherwise
        // displayTimeInfo chooses between clock and message based on off-hook state.
        if (isClockHidden) {
            hideClock();
            updateDialpadMessage(dialpadMessage);
        } else {
            displayTimeInfo();
        }

        // The localized full-date pattern goes into whichever format the TextClock uses in its
        // current 12- or 24-hour mode, so the date reads the same in both modes.
        if (dateTextView.is24HourModeEnabled()) {
            dateTextView.setFormat24Hour(getLocaleDatePattern());
        } else {
            dateTextView.setFormat12Hour(getLocaleDatePattern());
        }
    }

    /**
     * Builds its arguments directly instead of going through newInstance. As a result it stores no
     * dial string, target call id or hide-clock flag and applies no setStyle, and it adds the
     * OFFHOOK_DEVICE transducer entry.
     */
    public static void launchOffHookLandscapeDialpadFragment(final FragmentManager fragmentManager,
                                                             final TransducerType transducerType,
                                                             boolean isFullScreen) {

        Bundle arguments = new Bundle(2);
        arguments.putSerializable("origination", DialpadOriginationContext.ENTER_NUMBER_FOR_OFFHOOK_DIAL);
        arguments.putSerializable("OFFHOOK_DEVICE", transducerType);
        arguments.putBoolean(FULLSCREEN_EXTRA, isFullScreen);
        LandscapeDialpadFragment landscapeDialpadFragment = new LandscapeDialpadFragment();
        landscapeDialpadFragment.setArguments(arguments);
        launchLandscapeDialpadFragment(fragmentManager, landscapeDialpadFragment);
    }

    public static void launchLandscapeDialpadFragment(final FragmentManager fragmentManager, final String dialerText) {
        launchLandscapeDialpadFragment(fragmentManager, dialerText, DialpadOriginationContext.ENTER_NUMBER_FOR_DEFAULT);
    }

    /**
     * Passes target call id 0; the next overload always uses fullscreen true with the clock shown.
     */
    public static void launchLandscapeDialpadFragment(final FragmentManager fragmentManager,
                                                      final String dialerText,
                                                      final DialpadOriginationContext dialpadOriginationContext) {
        launchLandscapeDialpadFragment(fragmentManager, dialerText, dialpadOriginationContext, 0);
    }

    public static void launchLandscapeDialpadFragment(final FragmentManager fragmentManager,
                                                      final String dialerText,
                                                      final DialpadOriginationContext dialpadOriginationContext,
                                                      int targetCallId) {
        LandscapeDialpadFragment landscapeDialpadFragment = newInstance(dialerText, dialpadOriginationContext, targetCallId, true);
        launchLandscapeDialpadFragment(fragmentManager, landscapeDialpadFragment);
    }

    /**
     * Running pending transactions first lets removeFragmentIfPresent find a dialpad whose add is
     * still queued.
     */
    protected static void launchLandscapeDialpadFragment(final FragmentManager fragmentManager,
                                                         final LandscapeDialpadFragment dialpadFragment) {
        fragmentManager.executePendingTransactions();
        // True when a dialpad was already showing; in that case the new one appears without the
        // slide-up animation.
        boolean isDialpadDisplayed = FragmentUtil.removeFragmentIfPresent(fragmentManager, "show_dialpad");
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // animate in only if the dialpad was not already displayed
        if (!isDialpadDisplayed) {
            transaction.setCustomAnimations(R.anim.view_transition_up_from_bottom, //enter
                R.anim.no_transition, //exit
                R.anim.no_transition, //popEnter
                R.anim.view_transition_down_to_bottom);  //popExit
        }
        // The tag "show_dialpad" is what the next launch searches for to remove this instance.
        transaction.add(R.id.fl_fullscreen_content, dialpadFragment, "show_dialpad");
        transaction.commit();
    }

    /**
     * The number argument only decides the section: empty shows time info, non-empty shows dialing
     * info, and only while resumed. The text view is always set from the currentNumber field.
     */
    private void refreshHomeContent(String number) {
        if (isResumed()) {
            if (TextUtils.isEmpty(number)) {
                displayTimeInfo();
            } else {
                displayDialingInfo();
            }
        }
        dialedNumberView.setText(currentNumber);
    }

    private void displayTimeInfo() {
        // Off-hook or clock hidden shows the message area; otherwise the clock is shown.
        if (offHookDialer.isOffHook() || isClockHidden) {
            displayMessage();
        } else {
            displayClock();
        }
    }

    private void displayDialingInfo() {
        timeContent.setVisibility(View.GONE);
        phoneNumberContent.setVisibility(View.VISIBLE);

        // An empty name makes the view INVISIBLE rather than GONE, so it keeps its layout space.
        if (currentDialingName.isEmpty()) {
            dialedNameView.setText("");
            dialedNameView.setVisibility(View.INVISIBLE);
        } else {
            dialedNameView.setVisibility(View.VISIBLE);
            dialedNameView.setText(currentDialingName);
        }
    }

    /**
     * AbstractDialpadFragment calls this on each number change. The name is cleared before the
     * redraw so the old name disappears at once. removeCallbacks before postDelayed keeps at most
     * one search pending.
     */
    @Override
    protected void updateDialpadTextView(String currentNumber) {
        currentDialingName = "";
        refreshHomeContent(currentNumber);
        keyStrokeHandler.removeCallbacks(keyStrokeRunnable);
        keyStrokeHandler.postDelayed(keyStrokeRunnable, SEARCH_KEYSTROKE_DELAY_MILLIS);
    }

    private void displayClock() {
        timeContent.setVisibility(View.VISIBLE);
        messageContent.setVisibility(View.GONE);
        phoneNumberContent.setVisibility(View.GONE);
        showClock();
    }

    /**
     * timeContent's own visibility is left unchanged; only the two clock text views are hidden.
     */
    private void displayMessage() {
        messageContent.setVisibility(View.VISIBLE);
        phoneNumberContent.setVisibility(View.GONE);
        hideClock();
    }

    private void hideClock() {
        timeTextView.setVisibility(View.GONE);
        dateTextView.setVisibility(View.GONE);
    }

    private void showClock() {
        timeTextView.setVisibility(View.VISIBLE);
        dateTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the pattern from the default locale's FULL date style in localized form; the cast
     * relies on getDateInstance returning a SimpleDateFormat.
     */
    private CharSequence getLocaleDatePattern() {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.FULL);
        return sdf.toLocalizedPattern();
    }

    @Override
    protected String determineDigitAddedString(char digit) {
        // Appends the digit, so "12" with '3' becomes "123".
        return currentNumber + digit;
    }

    @Override
    protected String determineDigitDeletedString() {
        // Drops the last character, so "123" becomes "12"; an empty number stays "".
        return !currentNumber.isEmpty() ? currentNumber.substring(0, currentNumber.length() - 1) : "";
    }

    /**
     * If listener on offhook device is added it should be removed on fragment backgrounding and
     * re-added when fragment becomes visible.
     */
    @Override
    public void onFragmentVisible() {
        setUserVisibleHint(true);
        if (offHookDialer != null && offHookDialer.isOffHook()) {
            offHookDialer.addOffHookEventsHandler(offHookEventsHandler);
        }
    }

    @Override
    public void onFragmentHidden() {
        setUserVisibleHint(false);
        if (offHookDialer != null && offHookDialer.isOffHook()) {
            offHookDialer.removeOffHookEventsHandler(offHookEventsHandler);
        }
    }

    /**
     * init registers this fragment as the search result listener before any keystroke can post a
     * search; if the device is already off-hook, the layout switches to off-hook mode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactSearch.init(getContext(), this);
        setDialpadEditTextChangeListener();
        if (offHookDialer.isOffHook()) {
            updateForOffHookMode();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null unless the fragment is shown as a dialog; in that case onKey never
        // receives events.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending search is cancelled before contactSearch is closed so it cannot run
        // afterwards; unbind comes last because it sets the bound views to null.
        keyStrokeHandler.removeCallbacks(keyStrokeRunnable);
        contactSearch.close();
        unbinder.unbind();
    }

    @Override
    public void onContactSearchResultReceived(String contactName) {
        // Result path from contactSearch: stores the name and redraws the header so the name
        // appears next to the current number.
        currentDialingName = contactName;
        refreshHomeContent(currentNumber);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_NUMBER_KEY, currentNumber);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            currentNumber = savedInstanceState.getString(CURRENT_NUMBER_KEY);
        }
    }

    /**
     * A down on 0 goes to handleDigit0Press, and other downs return false so default handling
     * continues. Back on release calls onBackPressed, and every other release is sent on through
     * IntentUtil and consumed. For example, holding 0 marks a long press, so its release is sent
     * as KEYCODE_PLUS and the flag is cleared.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_0) {
                return handleDigit0Press(keyCode, event);
            } else {
                return false;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                super.onBackPressed();
                return true;
            }
            if (isLongPressingZeroKey) {
                keyCode = KeyEvent.KEYCODE_PLUS;
                isLongPressingZeroKey = false;
            }
            IntentUtil.sendKeyPressIntent(keyCode, event, getContext());
            return true;
        }
        return false;
    }

    /**
     * startTracking on the first down lets the framework flag a later repeated down as a long
     * press. Until then the press is consumed, and once the long press is seen the event is passed
     * to the base onKeyUp.
     */
    private boolean handleDigit0Press(int keyCode, KeyEvent event) {
        if (event.isLongPress()) {
            isLongPressingZeroKey = true;
            return super.onKeyUp(keyCode, event);
        }

        event.startTracking();
        return true;
    }
}
