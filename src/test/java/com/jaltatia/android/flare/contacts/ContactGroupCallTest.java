package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.groups.GroupConferenceMembersSelectionActivity;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contact groups: the group's call action in the contacts tab of the main screen, with the members'
 * numbers confirmed, places the group call: a conference with the members, on the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupCallTest {

    @Test
    public void groupCallActionCallsTheMembers() throws Exception {
        FlareApplication app = ContactsTestSupport.app();
        // Grants the mandatory and the optional permissions the app lists, before any screen is
        // built.
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        // Marks a mode as selected in the default preferences before the main screen is built.
        PreferencesUtil.setModeSelected(FlareApplication.getDefaultSharedPreferences(app), true);
        // Stores a conference factory URI under this key before sign-in; the group call checked at
        // the end must be a conference.
        FlareApplication.getDefaultSharedPreferences(app).edit()
                .putString("prefs_conference_factory_uri", "sip:conf@example.com").commit();
        VoipUser.signIn();
        ContactService contactService = ContactsTestSupport.contactService();
        // The group "Crew" gets two members with the numbers 2101 and 2102, which the final check
        // looks for among the participants.
        ContactsTestSupport.createGroup(contactService, "Crew",
                ContactsTestSupport.addContact(contactService, "Ann", "Bell", "2101"),
                ContactsTestSupport.addContact(contactService, "Ben", "Cho", "2102"));

        // The TAB_SWITCH extra opens the main screen on the contacts tab, where the group row is
        // listed.
        Intent contactsTab = new Intent(app, MainActivity.class).putExtra("TAB_SWITCH", NavigationDrawer.TabType.CONTACTS_TAB);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, contactsTab).setup();
        ContactsTestSupport.idle();
        ContactListNewActionFragment fragment = null;
        // Picks the contact list fragment among those shown; if more than one is shown, the last
        // one wins.
        for (Fragment shown : main.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof ContactListNewActionFragment) {
                fragment = (ContactListNewActionFragment) shown;
            }
        }
        // When no contact list fragment is found, the list of fragments becomes the failure
        // message.
        assertNotNull(String.valueOf(main.get().getSupportFragmentManager().getFragments()), fragment);
        // Clicks the voice conference action on the "Crew" group's row.
        ContactsTestSupport.groupAction(fragment.contactListView, "Crew", R.id.contacts_list_group_voice_conference).performClick();

        // the members screen lists the members' numbers; its call button confirms them
        ShadowActivity host = shadowOf(main.get());
        // Robolectric records the started intent instead of starting the screen, so the test
        // builds the members screen itself from that same intent.
        Intent members = host.getNextStartedActivity();
        assertEquals(GroupConferenceMembersSelectionActivity.class.getName(), members.getComponent().getClassName());
        Activity selection = Robolectric.buildActivity(GroupConferenceMembersSelectionActivity.class, members).setup().get();
        ContactsTestSupport.idle();
        // The header action is the call button that confirms the members, after which the screen
        // must be finishing with a result.
        selection.findViewById(R.id.tv_contact_group_selection_header_action).performClick();
        assertTrue(selection.isFinishing());
        // Pauses the main screen while the result is delivered and resumes it afterwards, as when
        // a started activity returns; receiveResult matches the result to the request through the
        // members intent.
        main.pause();
        host.receiveResult(members, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        main.resume();
        ContactsTestSupport.idle();

        Intent callScreen = host.getNextStartedActivity();
        assertNotNull("no call placed", callScreen);
        assertEquals(ActiveCallActivity.class.getName(), callScreen.getComponent().getClassName());
        CallStandIn groupCall = CallServiceStandIn.findCall(callScreen.getIntExtra("CALL_ID", -1));
        assertTrue(groupCall.isConference());
        // Collects the participants' addresses; both members' numbers must be among them, and
        // other participants do not fail the check.
        Set<String> participants = new HashSet<>();
        for (ActiveParticipant participant : groupCall.getConference().getParticipants()) {
            participants.add(participant.getAddress());
        }
        assertTrue(participants.toString(), participants.contains("2101") && participants.contains("2102"));
    }

    @Test
    public void removedMemberStaysRemovedWhenTheMembersScreenIsRecreated() throws Exception {
        // Needs no permissions or mode setup, because the members screen is built directly from an
        // intent that names the group.
        VoipUser.signIn();
        ContactService contactService = ContactsTestSupport.contactService();
        Contact cal = ContactsTestSupport.addContact(contactService, "Cal", "Dean", "2103");
        ContactsTestSupport.createGroup(contactService, "Duo", cal,
                ContactsTestSupport.addContact(contactService, "Dee", "Ford", "2104"));
        // Runs the queued work before the members screen is built.
        ContactsTestSupport.idle();

        // The screen is given the group by the CONTACT_GROUP_NAME extra, here "Duo".
        Intent members = new Intent(ContactsTestSupport.app(), GroupConferenceMembersSelectionActivity.class)
                .putExtra("CONTACT_GROUP_NAME", "Duo");
        ActivityController<GroupConferenceMembersSelectionActivity> screen =
                Robolectric.buildActivity(GroupConferenceMembersSelectionActivity.class, members).setup();
        ContactsTestSupport.idle();
        // Cal's row offers "remove" beside the numbers; the user picks it, then the screen rotates
        String remove = screen.get().getString(R.string.contacts_remove_contact);
        // Posts the picker's choice straight to the default EventBus, as the endpoint picker
        // dialog would, with Cal as the chosen item; no dialog is shown.
        EventBus.getDefault().post(new ListDialogEvent(ListDialogIdentifiers.ENDPOINT_PICKER_DIALOG_ID, new ListOptionsItem(remove, cal)));
        // recreate() rebuilds the activity from its saved state, so the removal has to be kept
        // across it.
        screen.recreate();
        ContactsTestSupport.idle();

        // Reads all texts under the screen's container: Dee Ford must remain and Cal Dean must be
        // gone.
        List<String> texts = ContactsTestSupport.texts(screen.get().findViewById(R.id.container));
        assertTrue(texts.toString(), texts.contains("Dee Ford"));
        assertFalse(texts.toString(), texts.contains("Cal Dean"));
    }
}
