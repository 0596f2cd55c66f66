package com.jaltatia.android.flare.commonViews;

import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements set of compound buttons like RadioButtons and makes sure only a single
 * compound button from the set could be selected. Supports any amount of buttons in the set.
 */
public class CompoundButtonGroup implements CompoundButton.OnCheckedChangeListener{

    private final List<CompoundButton> compoundButtons = new ArrayList<>();

    private CompoundButtonGroupCallback callback;

    /**
     * Sets callback object that will get notified about events.
     *
     * @param callback {@link CompoundButtonGroupCallback} callback object.
     */
    public void setCallback(CompoundButtonGroupCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds a single compound button to this group.
     *
     * @param compoundButton A compound button to add to this group
     */
    public void addCompoundButton(CompoundButton compoundButton) {
        compoundButtons.add(compoundButton);
        // The group replaces any checked-change listener already on the button.
        compoundButton.setOnCheckedChangeListener(this);
    }

    /**
     * Removes a single compound button to this group.
     *
     * @param compoundButton A compound button to remove from this group
     */
    public void removeCompoundButton(CompoundButton compoundButton) {
        // The listener is cleared even if the button was never in the group.
        compoundButtons.remove(compoundButton);
        compoundButton.setOnCheckedChangeListener(null);
    }

    /**
     * Allows the instance of this class to get notified by child compound buttons.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // Runs for unchecking as well, so unchecking the only checked button leaves none checked;
        // the group does not force one to stay selected.
        for (CompoundButton cb : compoundButtons) {
            if (cb != buttonView) {
                //deselect all the other compoundButtons, avoiding listener notification
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(false);
                cb.setOnCheckedChangeListener(CompoundButtonGroup.this);
            }
        }
        if (callback != null) {
            callback.onCheckedChanged();
        }
    }

    /**
     * Clear the list of compound buttons: removed all.
     */
    public void removeAll() {
        for (CompoundButton compoundButton : compoundButtons) {
            //avoid receiving notification after erasing
            compoundButton.setOnCheckedChangeListener(null);
        }
        compoundButtons.clear();
    }

    /**
     * Sets the first added to selected.
     */
    public void selectFirst() {
        if (!compoundButtons.isEmpty()) {
            //select just the first. This will trigger a notification, causing the rest to be checked false.
            compoundButtons.get(0).setChecked(true);
        }
    }

    /**
     * Returns the current compound button list count
     *
     * @return the count
     */
    public int getButtonsCount() {
        return compoundButtons.size();
    }
}
