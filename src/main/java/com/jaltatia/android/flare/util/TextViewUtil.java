package com.jaltatia.android.flare.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import com.jaltatia.android.flare.R;

public final class TextViewUtil {

    private static Typeface italicFont;

    private TextViewUtil() {
    }

    /**
     * Counts above 99 show the resource string instead of the number, so the badge text stays
     * short; zero and negative counts are printed as they are.
     */
    public static String badgeCountString(final int count, final Resources resources) {
        if (count > 99) {
            return resources.getString(R.string.messaging_max_unread_count);
        }
        return Integer.toString(count);
    }

    /**
     * This helper method is used to highlight given sub strings in a
     *  SpannableStringBuilder object so that it can be used with a TextView object.
     * @param spannableStringBuilder text to highlight in with a text view
     * @param searchZones substrings in spannableStringBuilder to highlight
     * @param textViewHighlightColor - color to highlight
     * @return spannableStringBuilder with highlighting zones
     */
    public static SpannableStringBuilder highlightSearchedStringInTextView(final SpannableStringBuilder spannableStringBuilder,
                                                                            final String[] searchZones,
                                                                            final int textViewHighlightColor) {
        // Matching is case-insensitive because both the text and each term are lower-cased before
        // indexOf. Offsets from the lower-cased copy are used directly on the builder, so they
        // assume lower-casing keeps the string length.
        String fullStr = spannableStringBuilder.toString().toLowerCase();
        for (String searchZone : searchZones) {
            int strLen = searchZone.length();
            if (strLen == 0) {
                // An empty search term would match at the same index forever
                continue;
            }
            searchZone =  searchZone.toLowerCase();
            int startIdx = 0;
            // Each match gets its own span. The start advances by the term length, so "aaaa"
            // searched for "aa" highlights 0-2 and 2-4, with no overlapping matches.
            while ((startIdx = fullStr.indexOf(searchZone, startIdx)) >= 0) {
                final BackgroundColorSpan colorSpan = new BackgroundColorSpan(textViewHighlightColor);
                // The third argument both sets the span end and moves startIdx past the match.
                // This is what keeps the while loop moving forward.
                spannableStringBuilder.setSpan(colorSpan, startIdx, startIdx += strLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    public static Spannable createSpannableText(final String text, final int colorResId) {
        SpannableString spannableString = new SpannableString(text);
        // The value passed in is used directly as the color for the span and is not looked up as a
        // resource. The span covers the whole text, and its flags are 0.
        spannableString.setSpan(new ForegroundColorSpan(colorResId), 0, text.length(), 0);
        return spannableString;
    }

    public static Typeface createTypefaceFromAsset(Resources resources, int typefaceResId) {
        AssetManager assetManager = resources.getAssets();
        String typefaceFileName = resources.getString(typefaceResId);
        return Typeface.createFromAsset(assetManager, typefaceFileName);
    }

    /**
     * The typeface is created once, on first use, and cached for the life of the process. Later
     * calls return the same instance even if they pass different Resources. The method is
     * synchronized, so concurrent first calls load the asset only once.
     */
    public static synchronized Typeface getItalicTypeface(final Resources resources) {
        if (italicFont == null) {
            italicFont = createTypefaceFromAsset(resources, R.string.system_italic_typeface);
        }
        return italicFont;
    }

    /**
     * Enable or disable the button associated with the value displayed in the textview passed in.
     * The button enabled state depends on whether or not the text view has any text in it.
     */
    public static class EnableViewTextWatcher extends BaseTextWatcher {
        private final View view;

        public EnableViewTextWatcher(Button view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The view is enabled only while the edited text is not empty.
            view.setEnabled(editable.length() > 0);
        }
    }
}
