package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jaltatia.android.flare.injection.AndroidManagersModule;

/**
 * EditText that, after a paste, turns platform underline spans from HTML clip content into
 * CustomUnderLineSpans.
 */
public class MonitorableEditText extends EditText {
    public MonitorableEditText(Context context) {
        super(context);
    }

    public MonitorableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The paste is applied first by the base class; the span work runs afterwards on the
        // field's text, pasted content included.
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste) {
            onTextPaste();
        }
        return consumed;
    }

    private void onTextPaste() {
        Context context = getContext();
        ClipboardManager clipboardManager = AndroidManagersModule.getClipboardManager(context);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        //If the clip holds html text, the field's text with the pasted spans is processed; otherwise an empty spannable is processed.
        if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)){
            spannable = (SpannableStringBuilder) getText();
        }
        removeOsUnderlineSpansAndApplyCustomUnderlineSpans(spannable);
    }
    //Replaces every platform underline span with a custom underline span over the same range.
    private void removeOsUnderlineSpansAndApplyCustomUnderlineSpans(SpannableStringBuilder text){
        int intialLength = text.length();
        UnderlineSpan[] styleSpans = text.getSpans(0, intialLength, UnderlineSpan.class);
        for (UnderlineSpan span : styleSpans) {
            if(!(span instanceof MessagingTextFormatter.CustomUnderLineSpan)){
                text.setSpan(new MessagingTextFormatter.CustomUnderLineSpan(),text.getSpanStart(span), text.getSpanEnd(span), 1);
                // The replacement span is set before the old one is removed, so the range is read
                // from the old span while it is still attached.
                text.removeSpan(span);
                setText(text);
            }
        }
    }
}
