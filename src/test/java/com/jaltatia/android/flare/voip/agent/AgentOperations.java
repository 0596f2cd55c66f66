/*
 * Finds a row in the agent operation screen's reason list by its shown text and clicks it. It then
 * runs the main looper, so the choice has taken effect before the caller asserts.
 */
package com.jaltatia.android.flare.voip.agent;

import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: the codes of the agent operation screen's list, by name. */
final class AgentOperations {
    private AgentOperations() {}

    static void choose(AgentOperationActivity screen, String name) {
        row(screen, name).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The listed code of this name. */
    static CheckedTextView row(AgentOperationActivity screen, String name) {
        RecyclerView codes = screen.findViewById(R.id.logout_reason_codes_list);
        // Only rows the RecyclerView has laid out as children are searched, so a name that is not
        // laid out is reported as not listed.
        for (int i = 0; i < codes.getChildCount(); i++) {
            CheckedTextView code = codes.getChildAt(i).findViewById(R.id.reason_name);
            if (name.contentEquals(code.getText())) {
                return code;
            }
        }
        throw new AssertionError(name + " not listed in " + Screens.texts(screen.getWindow().getDecorView()));
    }
}
