/*
 * One test that starts MainActivity with TAB_SWITCH set to the messaging tab, after signing in and
 * receiving one message. It checks that the conversation list shows the sender and the text. It
 * then drives the message options spinner by enum ordinal: the search option places
 * ConversationsSearchFragment inside the conversation list container, and choosing MESSAGE again
 * removes it.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.commonViews.MessageOptionsSpinner;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Messages, as the drawer opens it on the main screen: the conversations are listed (the options
 * spinner reports its selection as Android does), and the options' search shows over the list
 * until Messages is picked again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    @Test
    public void theDrawersMessagesListTheConversationsAndTheOptionsSearchThem() throws Exception {
        MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("runa.berg@example.org", "Gate 4 opens at nine");
        FlareApplication app = MessagingSignIn.app();
        // Both permission sets are granted before the activity is built, so its setup runs with
        // them already held.
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("TAB_SWITCH", NavigationDrawer.TabType.MESSAGING_TAB)).setup().get();
        ShadowLooper.idleMainLooper();
        // A finishing activity here would mean the main screen left rather than showing messaging.
        assertFalse("a messaging user's main screen stays", activity.isFinishing());
        String list = Screens.texts(activity.findViewById(R.id.messaging_tab_conversation_list));
        assertTrue(list, list.contains("runa.berg@example.org") && list.contains("Gate 4 opens at nine"));

        Spinner options = activity.findViewById(R.id.message_option_spinner);
        // Selecting by ordinal relies on the spinner's entries being in enum order. Android
        // delivers the selection callback through the looper, hence the idle.
        options.setSelection(MessageOptionsSpinner.MessageActionBarOptions.SEARCH_ALL_MESSAGES.ordinal());
        ShadowLooper.idleMainLooper();
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag("ConversationsSearchFragment");
        // The id of the search view's parent shows where the fragment was placed.
        assertEquals(R.id.conversation_list_container, ((View) search.getView().getParent()).getId());
        assertTrue(search.isVisible());

        options.setSelection(MessageOptionsSpinner.MessageActionBarOptions.MESSAGE.ordinal());
        ShadowLooper.idleMainLooper();
        // With MESSAGE reselected, the search fragment is removed, so no fragment has its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConversationsSearchFragment"));
    }
}
