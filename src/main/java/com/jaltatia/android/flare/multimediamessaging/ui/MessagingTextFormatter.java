/*
 * Action mode callback for a text selection that toggles bold, italic or underline on the selected
 * text of an EditText. onActionItemClicked copies the text and lets
 * validateAndRemoveAlreadyAppliedSpans strip matching spans in the selection, which records any
 * removal in isSpannedApplied. A new span is added only when nothing was removed, so a second
 * click on the same style turns it off.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public class MessagingTextFormatter implements  android.view.ActionMode.Callback {

    private final Logger log = LoggerFactory.getLogger(MessagingTextFormatter.class);
    private final EditText editText;
    /**
     * Set by validateAndRemoveAlreadyAppliedSpans when it removes a span and read right after by
     * onActionItemClicked; it is reset to false at the end of every handled click so the next
     * click starts clean.
     */
    private boolean isSpannedApplied = false;
    private static final String IS_BOLD_ITALIC_FORMATTING = "bold_italic_formatting";
    private static final String IS_UNDERLINE_FORMATTING = "underline_formatting";

    public MessagingTextFormatter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_custom_options, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so the items inflated in
        // onCreateActionMode stay as they are.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Selection ends can be reversed when the user drags backwards, for example start 8 and
        // end 3, so min and max give start 3 and end 8.
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        SpannableStringBuilder text = new SpannableStringBuilder(editText.getText());
        switch (item.getItemId()) {
            case R.id.bold_format:
                validateAndRemoveAlreadyAppliedSpans(text, start, end,IS_BOLD_ITALIC_FORMATTING,Typeface.BOLD );
                // Example: if 3..8 is already bold, the bold span is removed and the flag is true,
                // so no new span is added and the text ends up plain. mode.finish runs only when a
                // span is added, so turning a style off leaves the action mode open.
                if(!isSpannedApplied) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                            1);
                    editText.setText(text);
                    mode.finish();
                }
                isSpannedApplied = false;
                editText.setSelection(end);
                return true;

            case R.id.italic_format:
                validateAndRemoveAlreadyAppliedSpans(text, start, end,IS_BOLD_ITALIC_FORMATTING, Typeface.ITALIC );
                if(!isSpannedApplied) {
                    text.setSpan(new StyleSpan(Typeface.ITALIC), start, end,
                            1);
                    editText.setText(text);
                    mode.finish();
                }
                isSpannedApplied = false;
                editText.setSelection(end);
                return true;

            case R.id.underline_format:
                validateAndRemoveAlreadyAppliedSpans(text, start, end,IS_UNDERLINE_FORMATTING, 0 );
                if(!isSpannedApplied) {
                    text.setSpan(new CustomUnderLineSpan(), start, end,
                            1);
                    editText.setText(text);
                    mode.finish();
                    editText.setSelection(end);
                }
                isSpannedApplied = false;
                editText.setSelection(end);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    /**
     * getSpans returns spans that overlap start..end, so a matching span is removed whole,
     * including any part outside the selection. Bold and italic match only a StyleSpan whose style
     * equals the given one, while the underline branch ignores style and removes every
     * CustomUnderLineSpan.
     */
    private void validateAndRemoveAlreadyAppliedSpans(SpannableStringBuilder text, int start, int end, String whichSpanToDelete, int style){
        if(whichSpanToDelete.equalsIgnoreCase(IS_BOLD_ITALIC_FORMATTING)) {
            CharacterStyle[] styleSpans = text.getSpans(start, end, CharacterStyle.class);
            for (CharacterStyle span : styleSpans) {
                if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == style) {
                    isSpannedApplied = true;
                    text.removeSpan(span);
                    editText.setText(text);
                }
            }
        } else if (whichSpanToDelete.equalsIgnoreCase(IS_UNDERLINE_FORMATTING)) {
            CustomUnderLineSpan[] styleSpans = text.getSpans(start, end, CustomUnderLineSpan.class);
            for (CustomUnderLineSpan span : styleSpans) {
                text.removeSpan(span);
                isSpannedApplied = true;
                editText.setText(text);
            }
        }
    }
    //Own underline span type, so the underlines applied here can be told apart from other underline spans
    public static class CustomUnderLineSpan extends UnderlineSpan{ }
}
