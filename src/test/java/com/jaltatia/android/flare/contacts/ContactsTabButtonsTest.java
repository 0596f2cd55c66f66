/*
 * Reaches the main screen's contacts tab the way a user would, then exercises its buttons. The
 * @Before method grants the mandatory and optional permissions, signs in a VoIP user, marks the
 * mode as selected in preferences and builds MainActivity. It then opens the drawer, clicks the
 * contacts item and delivers the intent that click started back to the same activity through
 * newIntent. Each test works on that shared controller. One opens the "+" sheet twice through
 * pickNewAction and checks which screen each action starts. The other clicks the dialpad button
 * and looks up the dialpad fragment by its tag.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.AbstractDialpadFragment;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerListActivity;
import com.jaltatia.android.flare.dialogs.ContactsNewActionsDialogFragment;
import com.jaltatia.android.flare.navigationDrawer.DrawerItem;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The contacts tab of the main screen, reached from the drawer by a signed-in VoIP user: "+" offers
 * a new contact and a new group in a sheet, and the dialpad button opens the dialpad.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabButtonsTest {

    private FlareApplication app;
    /**
     * The controller is kept rather than only the activity so a test can drive pause and resume.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void contactsTab() {
        app = (FlareApplication) RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so its setup already runs with
        // them held.
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        VoipUser.signIn();
        PreferencesUtil.setModeSelected(app.getApplicationComponent().defaultSharedPreferences(), true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        DrawerLayout drawer = main.get().findViewById(R.id.drawer_layout);
        // The false argument opens the drawer without animation, so its list is populated after
        // one idle.
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        ListAdapter items = ((ListView) main.get().findViewById(R.id.list_view_drawer)).getAdapter();
        // Every drawer entry whose type is the contacts tab is clicked; entries that are not
        // DrawerItem are skipped.
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) instanceof DrawerItem && ((DrawerItem) items.getItem(i)).getType() == NavigationDrawer.TabType.CONTACTS_TAB) {
                ((DrawerItem) items.getItem(i)).onClick();
            }
        }
        // Robolectric draws no frames: the drawer's slide is ended here, then its tab switch arrives
        drawer.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        // The drawer click started an intent on the application; handing it to newIntent delivers
        // the tab switch to the running MainActivity instead of building a second one.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void plusOffersANewContactAndANewGroup() {
        // pickNewAction taps "+" afresh on each call, so the second check does not depend on the
        // first sheet still being open.
        assertEquals(AddContactActivity.class.getName(), pickNewAction(R.id.contact_action_new_contact).getComponent().getClassName());
        assertEquals(CreateContactGroupPickerListActivity.class.getName(), pickNewAction(R.id.contact_action_new_contact_group).getComponent().getClassName());
        // the sheet, once closed, leaves the main screen to pause and resume as before
        main.pause().resume();
    }

    @Test
    public void dialpadButtonOpensTheDialpad() {
        main.get().findViewById(R.id.top_of_mind_button).performClick();
        ShadowLooper.idleMainLooper();
        // The dialpad counts as open once its fragment is registered under DIALPAD_FRAGMENT_TAG in
        // the activity's manager.
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag(AbstractDialpadFragment.DIALPAD_FRAGMENT_TAG));
    }

    /** Taps "+" and the sheet's action; returns the screen it starts. */
    private Intent pickNewAction(int action) {
        // The sheet is a dialog fragment found by its tag after the click's posted work has run.
        main.get().findViewById(R.id.contactsActionButton).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(ContactsNewActionsDialogFragment.CONTACTS_NEW_ACTION_OPTIONS_DIALOG_FRAGMENT_TAG);
        sheet.getDialog().findViewById(action).performClick();
        ShadowLooper.idleMainLooper();
        // The screen is read from the application's shadow, which returns null if the action
        // started nothing.
        return shadowOf(app).getNextStartedActivity();
    }
}
