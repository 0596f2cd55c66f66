package com.jaltatia.android.flare.voip.bla;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.clientservices.call.CallServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Bridged lines: the tab lists each line the user has an appearance of, and says when it has no call. */
@RunWith(RobolectricTestRunner.class)
public class BridgedLinesFragmentTest {

    @Test
    public void aLineWithNoCallSaysSo() {
        VoipUser.signIn();
        CallServiceStandIn.administerLineAppearance("3003");
        ShadowLooper.idleMainLooper();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BridgedLinesFragment fragment = BridgedLinesFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        String texts = Screens.texts(fragment.getView().findViewById(R.id.bridged_lines_list));
        assertTrue(texts, texts.contains("3003"));
        assertTrue(texts, texts.contains(host.getString(R.string.dialogs_bridged_line_no_call)));
    }
}
