package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: taps a code by its name in the agent operation screen's list. */
final class AgentOperations {
    private AgentOperations() {}

    static void choose(AgentOperationActivity screen, String name) {
        RecyclerView codes = screen.findViewById(R.id.logout_reason_codes_list);
        boolean found = false;
        for (int i = 0; i < codes.getChildCount() && !found; i++) {
            TextView code = codes.getChildAt(i).findViewById(R.id.reason_name);
            if (name.contentEquals(code.getText())) {
                code.performClick();
                found = true;
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(name + " listed in " + Screens.texts(screen.getWindow().getDecorView()), found);
    }
}
