/*
 * Signs in to messaging, has one message received, then hosts HomeTabFragment and checks that the
 * message text shows up in the laid-out home list.
 */
package com.jaltatia.android.flare.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home dashboard's messages card lists the conversations of the signed-in messaging account. */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesCardTest {

    @Test
    public void messagesCardShowsAReceivedConversation() throws Exception {
        MessagingSignIn.signIn();
        // The message is received before the fragment is created, so the test covers a
        // conversation that already exists when the card is built.
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello alice");
        ShadowLooper.idleMainLooper();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTabFragment fragment = HomeTabFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = fragment.getView().findViewById(R.id.homeListView);
        // An exact 1080 by 4000 measure and layout makes the RecyclerView create and bind its
        // rows; without a layout pass it has no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        String texts = Screens.texts(list);
        assertTrue(texts, texts.contains("hello alice"));
    }
}
