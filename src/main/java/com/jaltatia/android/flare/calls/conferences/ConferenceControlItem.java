/*
 * Holds the display and switch state of one conference control row: its control type, its name and
 * icon resource ids, and three mutable flags for visibility, whether the switch can be used, and
 * whether it is on. ConferenceControls constants write the two switch flags through the setters
 * when they read conference state or when a toggle request completes.
 */
package com.jaltatia.android.flare.calls.conferences;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class ConferenceControlItem implements Serializable {

    private final ConferenceControls type;

    private final int controlNameResourceId;

    private final int iconResourceId;

    private boolean isVisible;

    private boolean isSwitchEnabled;

    private boolean isSwitchToggled;

    public ConferenceControlItem(ConferenceControls type, @DrawableRes int iconResourceId,
            boolean isSwitchEnabled, boolean isSwitchChecked) {
        this.type = type;
        // The name id comes from the type, so it always matches
        // ConferenceControls.getNameResourceId().
        this.controlNameResourceId = type.getNameResourceId();
        this.iconResourceId = iconResourceId;
        // Items start visible; only setVisible() hides them.
        isVisible = true;
        this.isSwitchEnabled = isSwitchEnabled;
        this.isSwitchToggled = isSwitchChecked;
    }


    public ConferenceControls getType() {
        return type;
    }


    public @StringRes int getControlNameResourceId() {
        return controlNameResourceId;
    }

    public @DrawableRes int getIconResourceId() {
        return iconResourceId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isSwitchEnabled() {
        return isSwitchEnabled;
    }

    public boolean isSwitched() {
        return isSwitchToggled;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setSwitchEnabled(boolean isSwitchEnabled) {
        this.isSwitchEnabled = isSwitchEnabled;
    }

    public void setSwitchToggled(boolean isSwitchToggled) {
        this.isSwitchToggled = isSwitchToggled;
    }

}
