package com.jaltatia.android.flare.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaltatia.android.flare.commonViews.ViewUtil;

/**
 * Provides a number of static utility methods for controlling the view of the keyboard.
 */
public final class KeyboardUtil {

    private KeyboardUtil() { }

    /**
     * Opens the keyboard and give text view focus.
     *
     * @param textView The view with focus.
     */
    public static void openKeyboard(EditText textView) {
        // Focus is requested before the keyboard is shown, since showSoftInput only acts on the
        // focused view.
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        // Put the cursor at the end of the text
        textView.setSelection(textView.getText().length());
        final InputMethodManager inputMethodManager = getInputMethodManager(textView.getContext());
        inputMethodManager.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes the keyboard
     *
     * @param textView The view with focus.
     */
    public static void closeKeyboard(View textView) {
        Activity activity = ViewUtil.getActivityForView(textView);
        // If the view is not attached, its window token is null and nothing is hidden.
        closeKeyboard(activity, textView.getWindowToken());
    }

    /**
     * Closes the keyboard
     *
     * @param activity current activity.
     * @param windowToken current window token
     */
    public static void closeKeyboard(Activity activity, IBinder windowToken) {
        // Sets the window to keep the keyboard hidden from now on, which lasts beyond this call.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager inputMethodManager = getInputMethodManager(activity.getApplicationContext());
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    private static InputMethodManager getInputMethodManager(Context applicationContext) {
        return (InputMethodManager) applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
