/*
 * Builds the reminder strip entirely in code as one horizontal row: the icon, then the text, then
 * the change button, then the dismiss button. A click on either button goes to every listener
 * registered at that moment. setPresenceState and setPresenceText fill the icon and the text
 * independently and can be called in any order after construction.
 */
package com.jaltatia.android.flare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.android.flare.presence.PresenceState;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The strip on the main screen that reminds the user of the custom presence note others see, with
 * the presence icon and two buttons: change the note, or dismiss the reminder.
 */
public class CustomPresenceReminderView extends LinearLayout {

    /**
     * Told which of the reminder's buttons was pressed.
     */
    public interface OnCustomPresenceReminderViewClick {
        void onDismissCustomPresenceReminderViewClick();

        void onChangeCustomPresenceReminderViewClick();
    }

    /**
     * A copy-on-write set lets a listener add or remove itself while a click is being delivered
     * without breaking the loop. Adding the same listener twice keeps one entry, so it is told
     * once per click.
     */
    private final Set<OnCustomPresenceReminderViewClick> listeners = new CopyOnWriteArraySet<>();
    private final ImageView presenceIcon;
    private final TextView presenceText;

    public CustomPresenceReminderView(Context context) {
        // Passing null attributes means both constructors build the same children.
        this(context, null);
    }

    public CustomPresenceReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        presenceIcon = new ImageView(context);
        addView(presenceIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        presenceText = new TextView(context);
        // Caps a long note at two lines, so the strip grows no taller than that.
        presenceText.setMaxLines(2);
        // Zero width with weight 1 gives the text all the space the icon and buttons leave, which
        // keeps the buttons at the end of the row.
        addView(presenceText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        Button changeButton = new Button(context);
        changeButton.setId(R.id.custom_presence_reminder_change);
        changeButton.setText(R.string.custom_presence_reminder_change);
        changeButton.setOnClickListener(v -> {
            // The set is read at click time, so only listeners registered when the button is
            // pressed are told.
            for (OnCustomPresenceReminderViewClick listener : listeners) {
                listener.onChangeCustomPresenceReminderViewClick();
            }
        });
        addView(changeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button dismissButton = new Button(context);
        dismissButton.setId(R.id.custom_presence_reminder_dismiss);
        dismissButton.setText(R.string.custom_presence_reminder_dismiss);
        dismissButton.setOnClickListener(v -> {
            for (OnCustomPresenceReminderViewClick listener : listeners) {
                listener.onDismissCustomPresenceReminderViewClick();
            }
        });
        addView(dismissButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addListener(OnCustomPresenceReminderViewClick listener) {
        listeners.add(listener);
    }

    public void removeListener(OnCustomPresenceReminderViewClick listener) {
        listeners.remove(listener);
    }

    public void setPresenceText(String text) {
        presenceText.setText(text);
    }

    public void setPresenceState(PresenceState presenceState) {
        // The state supplies both the small icon and the text resource that becomes the icon's
        // content description.
        if (presenceState != null) {
            presenceIcon.setImageResource(presenceState.smallImage);
            presenceIcon.setContentDescription(getResources().getString(presenceState.text));
        } else {
            // A null state clears the image and its description, so no old icon stays on screen or
            // is read out.
            presenceIcon.setImageDrawable(null);
            presenceIcon.setContentDescription(null);
        }
    }
}
