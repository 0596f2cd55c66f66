/*
 * Receives the outcome of `GenericInputDialog`, including the entered text on OK.
 */
package com.jaltatia.android.flare.commonViews;

public interface GenericInputDialogResultsHandler {
    void onNegativeButtonTapped();
    void onPositiveButtonTapped(String inputText);
}
