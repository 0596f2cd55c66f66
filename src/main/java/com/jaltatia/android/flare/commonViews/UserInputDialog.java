/*
 * Text entry dialog that reports its outcome by posting events on the default EventBus instead of
 * calling back into a listener. The newInstance overloads store title, message, input type, and
 * optionally a maximum length and button text as arguments. onCreateDialog lets the base class
 * build the dialog, then applies the input type and length limit from the arguments to inputField.
 * Each button tap posts one UserInputEvent holding the button kind and the text typed so far, and
 * subscribers tell the buttons apart by ButtonType.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;

import androidx.annotation.StringRes;

import com.jaltatia.android.flare.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog which allows a user to type in some text.
 *
 */
public class UserInputDialog extends AbstractUserInputDialog {


    private static final String INPUT_TYPE = "input_type";
    private static final int DEFAULT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT;
    /**
     * Fallback for the length filter; since the filter is added only when MAX_INPUT_LENGTH is
     * present, instances created without it get no length limit at all.
     */
    private static final int DEFAULT_INPUT_LENGTH = 16;
    private static final String MAX_INPUT_LENGTH = "max_input_length";

    public static final String TAG = "UserInputDialog";

    public enum ButtonType {
        POSITIVE_BUTTON_TAPPED,
        NEGATIVE_BUTTON_TAPPED
    }

    /**
     * Immutable payload posted on the EventBus; the text is captured when the button is tapped.
     */
    public static final class UserInputEvent {

        private final ButtonType type;
        private final String text;

        private UserInputEvent(ButtonType type, String text) {
            this.type = type;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public ButtonType getType() {
            return type;
        }
    }

    public static UserInputDialog newInstance(@StringRes int title) {
        // Uses R.string.none as the message when only a title is given.
        return newInstance(title, R.string.none);
    }

    public static UserInputDialog newInstance(@StringRes int title, @StringRes int message) {
        return newInstance(title, message, DEFAULT_INPUT_TYPE);
    }

    public static UserInputDialog newInstance(@StringRes int title, @StringRes int message, int inputType) {
        UserInputDialog dialog = new UserInputDialog();
        // The capacity of 3 matches the three values put below.
        Bundle args = new Bundle(3);
        args.putInt("titletext", title);
        args.putInt("messageText", message);
        args.putInt(INPUT_TYPE, inputType);
        dialog.setArguments(args);
        return dialog;
    }

    public static UserInputDialog newInstance(@StringRes int title, @StringRes int message, int inputType, int maxInputLength) {
        UserInputDialog dialog = new UserInputDialog();
        Bundle args = new Bundle(4);
        args.putInt("titletext", title);
        args.putInt("messageText", message);
        args.putInt(INPUT_TYPE, inputType);
        args.putInt(MAX_INPUT_LENGTH, maxInputLength);
        dialog.setArguments(args);
        return dialog;
    }

    public static UserInputDialog newInstance(@StringRes int title, @StringRes int message, int inputType, int maxInputLength, @StringRes int buttonTitle) {
        UserInputDialog dialog = new UserInputDialog();
        Bundle args = new Bundle(5);
        args.putInt("titletext", title);
        args.putInt("messageText", message);
        args.putInt(INPUT_TYPE, inputType);
        args.putInt(MAX_INPUT_LENGTH, maxInputLength);
        args.putInt("buttonText", buttonTitle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is built first, and inputField is configured only after that.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Bundle args = getArguments();
        if(args != null && args.containsKey(INPUT_TYPE)) {
            // The key was checked just above, so the DEFAULT_INPUT_TYPE fallback applies only if
            // the stored value cannot be read as an int.
            inputField.setInputType(getArguments().getInt(INPUT_TYPE, DEFAULT_INPUT_TYPE));
        }
        if(args != null && args.containsKey(MAX_INPUT_LENGTH)){
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(getArguments().getInt(MAX_INPUT_LENGTH, DEFAULT_INPUT_LENGTH));
            // setFilters replaces any filters already on the field with this single length filter,
            // e.g. a maximum of 8 stops input at 8 characters.
            inputField.setFilters(FilterArray);
        }
        return dialog;
    }

    @Override
    protected void onPositiveButtonTapped() {
        // Posted on the default bus, so any registered subscriber for UserInputEvent receives it.
        EventBus.getDefault().post(createEvent(ButtonType.POSITIVE_BUTTON_TAPPED));
    }

    @Override
    protected void onNegativeButtonTapped() {
        EventBus.getDefault().post(createEvent(ButtonType.NEGATIVE_BUTTON_TAPPED));
    }

    private UserInputEvent createEvent(ButtonType type) {
        // Reads the field's text at tap time, so the event holds exactly what was typed when the
        // button was pressed.
        return new UserInputEvent(type, inputField.getText().toString());
    }

}
