/*
 * Replaces the tel: links in a TextView with spans that, when tapped, start MainActivity with the
 * number taken from the URI in the "PHONE_NUMBER_TO_DIAL" extra, instead of using the default link
 * action. replaceDefaultTelURLSpan must run after the linked text has been set on the view.
 */
package com.jaltatia.android.flare.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.uri.UriUtil;

/**
 * Custom URL Span which replaces the default one.
 * It opens MainActivity with the phone number to dial when the user clicks the tel link.
 */
public class CommunicatorTelURLSpan extends URLSpan {

    /**
     * Starts the activity on click, and is held for as long as the span exists.
     */
    private final Context context;

    public CommunicatorTelURLSpan(URLSpan span, Context context) {
        super(span.getURL());
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, MainActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("PHONE_NUMBER_TO_DIAL", UriUtil.getPhoneNumberFromTelURI(getURL()));
        // NEW_TASK lets startActivity work when the stored context is not an Activity, for example
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static void replaceDefaultTelURLSpan(TextView textView, Context context) {
        // Search for URLSpans in String and replace them with CommunicatorTelURLSpans
        if (textView.getText() instanceof SpannableString) {
            // Only SpannableString text is changed, and it is changed in place, so no new text
            // needs to be set on the view.
            Spannable spannableText = (Spannable)textView.getText();

            for(URLSpan span : spannableText.getSpans(0, spannableText.length(), URLSpan.class)){
                if(span.getURL().startsWith("tel:")) {
                    int start_range = spannableText.getSpanStart(span);
                    int end_range = spannableText.getSpanEnd(span);
                    int flags = spannableText.getSpanFlags(span);
                    spannableText.removeSpan(span);
                    // The new span gets the old start, end and flags, so the link covers the same
                    // characters. Links other than tel: keep their default span.
                    spannableText.setSpan(new CommunicatorTelURLSpan(span, context), start_range, end_range, flags);
                }
            }
        }
    }
}
