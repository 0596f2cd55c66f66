/*
 * Signs a messaging user in, lets two messages arrive from different senders, hosts
 * ConversationsSearchFragment in a bare AppCompatActivity, types a word and fires the keyboard's
 * search action, then checks the result list's text.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConversationsSearchFragmentTest {

    @Test
    public void searchFindsTheConversationWhoseMessageHoldsTheWords() throws Exception {
        // Sign-in has to come first, so the received messages reach a running messaging manager
        // and form conversations.
        MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "the budget is ready");
        MessagingServiceStandIn.receiveMessage("carol@example.com", "lunch at noon?");
        // Lets the posted message callbacks run so both conversations exist before the search
        // starts.
        ShadowLooper.idleMainLooper();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the findViewById below;
        // the fragment starts with an empty search text.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ConversationsSearchFragment.newInstance("")).commitNow();
        EditText field = activity.findViewById(R.id.messagingSearchEditText);
        field.setText("budget");
        // Typing alone does not search; the search runs on the keyboard's search action.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();

        ListView results = activity.findViewById(R.id.messagingSearchListView);
        String screen = Screens.texts(results);
        // Only the conversation whose message holds "budget" is listed, and the other sender's is
        // not.
        assertTrue(screen, screen.contains("bob@example.com"));
        assertFalse(screen, screen.contains("carol@example.com"));
    }
}
