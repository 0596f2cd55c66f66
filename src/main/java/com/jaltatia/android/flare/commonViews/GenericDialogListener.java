/*
 * Host-side callbacks for the outcomes of `GenericDialogFragment`.
 */
package com.jaltatia.android.flare.commonViews;

public interface GenericDialogListener {
    void onPositiveClicked();

    void onNegativeClicked();

    void onCanceled();
}
