package com.jaltatia.android.flare.commonViews;

/**
 * Result posted by GenericDialogFragment; id identifies which dialog produced it.
 */
public class GenericDialogEvent {
    private final int id;
    private final boolean positiveClick;
    private final boolean canceled;

    public GenericDialogEvent(int id, boolean positiveClick) {
        // Button clicks are never cancellations.
        this(id, positiveClick, false);
    }

    /**
     * @param id            The id this dialog is created for
     * @param positiveClick True for the positive button clicked, false otherwise
     * @param canceled      True: dialog canceled, false otherwise
     */
    public GenericDialogEvent(int id, boolean positiveClick, boolean canceled) {
        this.id = id;
        this.positiveClick = positiveClick;
        this.canceled = canceled;
    }

    public int getId() {
        return id;
    }

    public boolean isPositiveClick() {
        return positiveClick;
    }

    /**
     * Determines if the dialog was canceled via onCancel()
     *
     * @return True if Canceled. False otherwise
     */
    public boolean isCanceled() {
        return canceled;
    }
}
