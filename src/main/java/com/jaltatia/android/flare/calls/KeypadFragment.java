/*
 * A keypad dialog that turns button taps and hardware key presses into characters, appends each
 * one to the text shown above the keys, and sends the matching DTMF tone to the voip session.
 * onViewCreated looks up the buttons listed in BUTTON_IDS, and each button's character comes from
 * its view tag. If no session has been set, a key press dismisses the dialog instead of sending a
 * tone. The dialog closes on a touch outside it and uses the keypad animation style.
 */
package com.jaltatia.android.flare.calls;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.DismissNotifyingDialogFragment;
import com.jaltatia.android.flare.deskphoneintegration.VantageViewUtilKt;
import com.jaltatia.android.flare.util.DTMFKt;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.DTMFType;

/**
 * A fragment that manages displaying and interacting with the keypad.  Supports onKey events
 * from hardware keys.
 */
public class KeypadFragment extends DismissNotifyingDialogFragment {

    // Since the event codes are sequential and begin at KEYCODE_0=7, the digit character
    // for KEYCODE_n can be obtained as keyCode + OFFSET_FOR_DIGIT_KEYCODE when 0<=n<=9.
    private static final int OFFSET_FOR_DIGIT_KEYCODE = 41;
    /**
     * Must equal the length of BUTTON_IDS (12). getButton expects pound at index 10 and star at
     * index 11.
     */
    private static final int NUM_BUTTONS = 12;

    /**
     * Contains the IDs of all buttons on the keypad, indexed by digit, followed by pound and star.
     */
    private static final int[] BUTTON_IDS = {
            R.id.dialpad_zero,
            R.id.dialpad_one,
            R.id.dialpad_two,
            R.id.dialpad_three,
            R.id.dialpad_four,
            R.id.dialpad_five,
            R.id.dialpad_six,
            R.id.dialpad_seven,
            R.id.dialpad_eight,
            R.id.dialpad_nine,
            R.id.dialpad_pound,
            R.id.dialpad_star
    };

    /**
     * Set through setVoipSession. While it is null, handleDigit dismisses the keypad rather than
     * sending tones.
     */
    private VoipSession voipSession;

    /**
     * Filled in BUTTON_IDS order, so for 0 through 9 the array index equals the digit.
     */
    private View[] buttons = new View[NUM_BUTTONS];

    TextView enteredTextView;

    /**
     * Reset to "" in every onViewCreated call, so a recreated view starts with empty input.
     */
    private String enteredText;

    private final View.OnClickListener digitButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            digitButtonPressed(view);
        }
    };

    public void setVoipSession(VoipSession voipSession) {
        this.voipSession = voipSession;
    }

    private void appendDigit(char digit) {
        enteredText += digit;
        enteredTextView.setText(enteredText);
    }

    public static KeypadFragment newInstance() {
        KeypadFragment fragment = new KeypadFragment();
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.keypad, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v,savedInstanceState);

        enteredText = "";

        enteredTextView = v.findViewById(R.id.inputnumberkeypad);
        VantageViewUtilKt.setDialpadStyleForVantage(v, enteredTextView, true);
        enteredTextView.setText(enteredText);

        int index = 0;

        // If a listed id is missing from the layout, findViewById returns null and
        // setOnClickListener throws.
        for (int buttonId : BUTTON_IDS) {
            View button = v.findViewById(buttonId);
            button.setOnClickListener(digitButtonHandler);
            buttons[index++] = button;
        }
    }

    public void digitButtonPressed(View view) {
        handleDigit(getDigitFromButton(view));
    }

    private void handleDigit(char digit) {
        appendDigit(digit);
        DTMFType dtmfType = DTMFKt.dtmfToneTypeForDigit(digit);

        // A null tone type means the character has no DTMF mapping, which is treated as an error
        // rather than ignored.
        if (dtmfType == null) {
            throw new AssertionError("Unexpected keypad button tag: " + digit);
        }

        // The digit has already been appended at this point. The state-loss variant lets dismissal
        // work even after state has been saved.
        if (voipSession == null) {
            dismissAllowingStateLoss();
        } else {
            voipSession.sendDTMF(dtmfType);
        }
    }

    private static char getDigitFromButton(View view) {
        // The tag must be a CharSequence whose first character is the key, so a tag of "5" gives
        // '5'. A tag of another type throws ClassCastException, and an empty tag throws an index
        // exception.
        return ((CharSequence) view.getTag()).charAt(0);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only presses with no meta state are mapped directly; Shift is handled below, and any
        // other modifier falls through to false.
        if (event.getMetaState() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    // For example, KEYCODE_5 is 12, and 12 + 41 = 53, which is '5'.
                    handleDigit((char) (keyCode + OFFSET_FOR_DIGIT_KEYCODE));
                    return true;
                case KeyEvent.KEYCODE_STAR:
                    handleDigit('*');
                    return true;
                case KeyEvent.KEYCODE_POUND:
                    handleDigit('#');
                    return true;
            }
            // Shift + 3 = #
            // Shift + 8 = *
        } else if (event.isShiftPressed())  {
            if (keyCode == KeyEvent.KEYCODE_3) {
                handleDigit('#');
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_8) {
                handleDigit('*');
                return true;
            }
        }
        // Returning false reports the key as unhandled so that the caller can pass it on.
        return false;
    }

    /**
     * @return For testing use only: get a button given the digit it represents.
     */
    @VisibleForTesting
    View getButton(char digit) {
        switch (digit) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // For example, '7' - '0' = 7, which selects buttons[7].
                return buttons[digit - (int)'0'];
            case '#':
                // NUM_BUTTONS - 2 = 10 is the pound button and NUM_BUTTONS - 1 = 11 is star,
                // matching the order of BUTTON_IDS.
                return buttons[NUM_BUTTONS - 2];
            case '*':
                return buttons[NUM_BUTTONS - 1];
            default:
                throw new AssertionError("'" + digit + "' is not a valid digit.");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the keypad cancels and closes the dialog.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // getWindow can return null, so the animation style is applied only when a window exists.
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.KeypadDialogAnimation;
        }
        return dialog;
    }
}
