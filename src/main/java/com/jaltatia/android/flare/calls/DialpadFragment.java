/*
 * Shows the dial pad as a fragment added over the full-screen content area, built from argument
 * bundles that the static factories fill. The newInstance overloads store the initial dial string,
 * origination context, target call id, fullscreen flag and, optionally, the hide-button override.
 * The launch methods swap any dialpad already tagged "show_dialpad" for the new one. Once the view
 * exists, the inherited setup wires the number field and buttons, and both the IME Go action and
 * the Enter key press the call button. The hide button either runs the fragment's own back
 * handling or restores accessibility on the activity's views and hands back to the activity.
 */
package com.jaltatia.android.flare.calls;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.deskphoneintegration.VantageViewUtilKt;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.InputUtil;

public class DialpadFragment extends AbstractDialpadFragment implements TextView.OnEditorActionListener {

    protected static final String OVERRIDE_HIDE_BUTTON_BEHAVIOR = "override_hide_button_behavior";

    TextView hideButtonTextView;

    /**
     * Stays false unless the five-argument newInstance put the flag into the arguments.
     */
    private boolean overrideHideButtonBehavior = false;

    public static DialpadFragment newInstance(String dialString) {
        // Defaults to the plain enter-number context with target call id 0.
        return newInstance(dialString, DialpadOriginationContext.ENTER_NUMBER_FOR_DEFAULT, 0);
    }

    public static DialpadFragment newInstance(String dialString, DialpadOriginationContext DialpadOriginationContext, int targetCallId) {
        return newInstance(dialString, DialpadOriginationContext, targetCallId, false);
    }

    public static DialpadFragment newInstance(String dialString, DialpadOriginationContext DialpadOriginationContext, int targetCallId, boolean isFullscreenDialpad) {
        DialpadFragment instance = new DialpadFragment();

        Bundle arguments = new Bundle();
        // The dial string key is left out when the string is empty or null, so readers of the
        // arguments see the same absent key in both cases.
        if (!TextUtils.isEmpty(dialString)) {
            arguments.putString("initial-dial-string", dialString);
        }
        arguments.putSerializable("origination", DialpadOriginationContext);
        arguments.putInt("TARGET_CALL_ID", targetCallId);
        arguments.putBoolean("fullscreen", isFullscreenDialpad);
        instance.setArguments(arguments);

        instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogWhite);

        return instance;
    }

    public static DialpadFragment newInstance(String dialString, DialpadOriginationContext DialpadOriginationContext, int targetCallId, boolean isFullscreenDialpad, boolean overrideHideButtonBehavior) {
        DialpadFragment instance = new DialpadFragment();

        // Builds the same bundle as the four-argument overload plus the hide-button override; the
        // keys in the two must be kept in step.
        Bundle arguments = new Bundle(5);
        if (!TextUtils.isEmpty(dialString)) {
            arguments.putString("initial-dial-string", dialString);
        }
        arguments.putSerializable("origination", DialpadOriginationContext);
        arguments.putInt("TARGET_CALL_ID", targetCallId);
        arguments.putBoolean("fullscreen", isFullscreenDialpad);
        arguments.putBoolean(OVERRIDE_HIDE_BUTTON_BEHAVIOR, overrideHideButtonBehavior);
        instance.setArguments(arguments);

        instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogWhite);


        return instance;
    }

    public static void launchDialpadFragment(FragmentManager fragmentManager, String dialString) {
        launchDialpadFragment(fragmentManager, dialString, DialpadOriginationContext.ENTER_NUMBER_FOR_DEFAULT);
    }

    public static void launchDialpadFragment(FragmentManager fragmentManager, String dialString, DialpadOriginationContext DialpadOriginationContext) {
        launchDialpadFragment(fragmentManager, dialString, DialpadOriginationContext, 0);
    }

    public static void launchDialpadFragment(FragmentManager fragmentManager, String dialString, DialpadOriginationContext DialpadOriginationContext, int callId) {
        launchDialpadFragment(fragmentManager, newInstance(dialString, DialpadOriginationContext, callId));
    }

    /**
     * Pending transactions run first, so a dialpad added by a committed but not yet executed
     * transaction is found by tag and removed.
     */
    protected static void launchDialpadFragment(FragmentManager fragmentManager, DialpadFragment dialpadFragment) {
        // Execute any pending transactions before adding the dialpad.
        fragmentManager.executePendingTransactions();

        boolean removed = FragmentUtil.removeFragmentIfPresent(fragmentManager, "show_dialpad");

        // Start a new transaction and add the dialpad fragment.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Only animate when no existing dialpad was removed above.
        if (!removed) {
            // The slide-up animation plays only on a fresh open; a visible dialpad is replaced
            // without it.
            fragmentTransaction.setCustomAnimations(R.anim.view_transition_up_from_bottom, R.anim.no_transition,
                    R.anim.no_transition, R.anim.view_transition_down_to_bottom);
        }
        fragmentTransaction.add(R.id.fl_fullscreen_content, dialpadFragment, "show_dialpad");
        fragmentTransaction.commit();
    }

    /**
     * The off-hook dialpad carries the transducer type and no dial string or target call id.
     */
    public static void launchOffHookDialpadFragment(FragmentManager fragmentManager, TransducerType transducerType, boolean isFullscreenDialpad) {
        Bundle arguments = new Bundle(3);
        arguments.putSerializable("origination", DialpadOriginationContext.ENTER_NUMBER_FOR_OFFHOOK_DIAL);
        arguments.putSerializable("OFFHOOK_DEVICE", transducerType);
        arguments.putBoolean("fullscreen", isFullscreenDialpad);
        DialpadFragment dialpadFragment = new DialpadFragment();
        dialpadFragment.setArguments(arguments);

        dialpadFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogWhite);

        launchDialpadFragment(fragmentManager, dialpadFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The containsKey check keeps the field false for instances built without the flag.
        if (args != null && args.containsKey(OVERRIDE_HIDE_BUTTON_BEHAVIOR)) {
            overrideHideButtonBehavior = args.getBoolean(OVERRIDE_HIDE_BUTTON_BEHAVIOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialpad_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpDialpadEditText();
        // The message shown is the inherited dialpadMessage value at the time the view is created.
        updateDialpadMessage(dialpadMessage);

        // Setup focus, includes the dialed number input and any special handling required
        // for when it gets focus.
        dialedNumberView.setSelected(true);
        // Focus goes to the number field while its cursor stays hidden, so key input lands there
        // without a blinking caret.
        dialedNumberView.requestFocus();
        dialedNumberView.setCursorVisible(false);

        setUpDialpadButtons(view);
        updateCallButtonsState();

        setUpOffHookButtonOnBrio();
        // Applies the off-hook layout at creation when the dialer is already off hook.
        if (offHookDialer.isOffHook()) {
            updateForOffHookMode();
        }
    }

    @Override
    public void onResume() {
        log.lifecycle("{} resumed", this);
        super.onResume();
        // Button state is refreshed on every resume, not only when the view is created.
        updateCallButtonsState();
    }

    @Override
    public void onPause() {
        log.lifecycle("{} paused", this);
        super.onPause();
    }

    @Override
    public void onStop() {
        log.lifecycle("{} stopped", this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        log.lifecycle("{} destroyed", this);
        super.onDestroy();
    }

    @Override
    protected void initializeViews(View view) {
        dialedNumberView = (TextView) view.findViewById(R.id.inputnumbertext);
        redialAddPersonButton = (ImageButton) view.findViewById(R.id.dialpad_redial_addperson);
        clearButton = view.findViewById(R.id.dialpad_clear);
        deleteButton = view.findViewById(R.id.dialpad_back);
        dialpadHeaderView = view.findViewById(R.id.dialpad_header);
        dialpadMessageTextView = view.findViewById(R.id.tv_dialpad_message);
        hideButtonTextView = view.findViewById(R.id.hide_view);
        callButton = (ImageButton) view.findViewById(R.id.dialpad_call);
        videoCallButton = (ImageButton) view.findViewById(R.id.dialpad_call_video);
        dialField = view.findViewById(R.id.input_number_container);

        // Setting Go as the IME action makes the keyboard's action key arrive in onEditorAction
        // below.
        dialedNumberView.setImeOptions(EditorInfo.IME_ACTION_GO);
        dialedNumberView.setOnEditorActionListener(this);

        VantageViewUtilKt.setDialpadStyleForVantage(view, dialedNumberView, false);
        onOffHookButton = view.findViewById(R.id.dialpad_on_off_hook);
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the text view before the view is torn down.
        dialedNumberView.setOnEditorActionListener(null);
        super.onDestroyView();
    }

    @Override
    protected void setOnClickListeners() {
        super.setOnClickListeners();

        hideButtonTextView.setOnClickListener(view -> {
            // With the override, the fragment handles back itself. Otherwise the views behind are
            // made accessible again before the activity's back handling runs.
            if (overrideHideButtonBehavior) {
                onBackPressed();
            } else {
                returnAccessibilityImportanceForViews();
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Marks the activity views behind the dialpad as important for accessibility again.
     */
    private void returnAccessibilityImportanceForViews() {
        // Each view is looked up by id and skipped when absent, so the method works in activities
        // that lack some of them.
        Activity activity = getActivity();
        View leftDrawer = activity.findViewById(R.id.left_drawer);
        if (leftDrawer != null) {
            leftDrawer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        View contentContainer = activity.findViewById(R.id.container);
        if (contentContainer != null) {
            contentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        View toolbarContainer = activity.findViewById(R.id.feature_toolbars);
        if (toolbarContainer != null) {
            toolbarContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        View toolbarMain = activity.findViewById(R.id.toolbar_main_activity);
        if (toolbarMain != null) {
            toolbarMain.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (InputUtil.isImeActionGoOrEnterKey(actionId, event)) {
            onActionGoOrEnterKey();
            // Returning true consumes the action so the field does not handle it as well.
            return true;
        }
        return false;
    }

    /**
     * Protected so subclasses can change what Go or Enter does; here it clicks the call button as
     * a tap would.
     */
    protected void onActionGoOrEnterKey() {
        callButton.callOnClick();
    }

}
