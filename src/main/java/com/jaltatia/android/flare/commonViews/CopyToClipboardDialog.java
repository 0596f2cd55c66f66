/*
 * Shows a one-option list dialog whose title is the text to copy. Choosing the option puts that
 * text on the system clipboard with the caller's label and closes the dialog.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.Dialog;
import android.content.ClipData;
import android.content.res.Resources;
import android.os.Bundle;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.AndroidManagersModule;

import java.util.ArrayList;

public class CopyToClipboardDialog extends ListDialog {
    public static final String TAG = CopyToClipboardDialog.class.getSimpleName();
    private static final String EXTRA_LABEL = "EXTRA_LABEL";

    public static CopyToClipboardDialog newInstance(Resources resources, String textToCopy, String label) {
        final Bundle args = new Bundle(4);
        args.putInt("id", 23);
        args.putString("title", textToCopy);
        // A single item is built, so every click reaches `onItemClicked` with position 0.
        args.putParcelableArrayList("items", buildItems(resources));
        args.putString(EXTRA_LABEL, label);
        CopyToClipboardDialog dialog = new CopyToClipboardDialog();
        dialog.setArguments(args);
        dialog.setStyle(STYLE_NO_TITLE, R.style.DialogWhite);
        return dialog;
    }

    private static ArrayList<ListOptionsItem> buildItems(Resources resources) {
        ArrayList<ListOptionsItem> items = new ArrayList<>(1);
        String copyToClipboard = resources.getString(R.string.copy_to_clipboard);
        items.add(new ListOptionsItem(copyToClipboard));
        return items;
    }

    /**
     * The position is ignored, because the only option is the copy action.
     */
    @Override
    protected void onItemClicked(Dialog dialog, int position) {
        final android.content.ClipboardManager clipboard = AndroidManagersModule.getClipboardManager(getActivity());
        final ClipData clipData = ClipData.newPlainText(getLabel(), getTitle());
        clipboard.setPrimaryClip(clipData);
        dialog.dismiss();
    }

    private String getLabel() {
        // With no stored label, the clip is created with an empty label.
        return getArguments().getString(EXTRA_LABEL, "");
    }
}
