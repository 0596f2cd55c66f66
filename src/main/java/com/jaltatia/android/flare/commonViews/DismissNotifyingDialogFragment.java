/*
 * Base dialog fragment that tells one registered listener when its view is destroyed.
 */
package com.jaltatia.android.flare.commonViews;

import androidx.fragment.app.DialogFragment;

public abstract class DismissNotifyingDialogFragment extends DialogFragment {
    private DialogFragmentDismissedListener dialogFragmentDismissedListener;

    public void setDialogFragmentDismissedListener(DialogFragmentDismissedListener dialogFragmentDismissedListener) {
        this.dialogFragmentDismissedListener = dialogFragmentDismissedListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared after it fires, so each registration is notified at most once. A
        // new one must be set to hear a later destruction.
        if (dialogFragmentDismissedListener != null) {
            dialogFragmentDismissedListener.dialogFragmentDismissed();
            dialogFragmentDismissedListener = null;
        }
    }

    public interface DialogFragmentDismissedListener {
        void dialogFragmentDismissed();
    }
}
