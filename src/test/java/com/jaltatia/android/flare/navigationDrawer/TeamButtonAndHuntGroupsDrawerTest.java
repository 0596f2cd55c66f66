/*
 * Robolectric tests of the main screen's navigation drawer. The first test checks that Hunt Groups
 * and Team Button are hidden, and collapse to zero-height rows, until a signed-in VoIP user is
 * administered a hunt group and a team button. It then opens each entry and checks which activity
 * is started. The second builds drawer rows through the adapter and compares backgrounds: the home
 * row against another row, and a pressed row against one at rest. The item helper finds entries by
 * type, and open taps one and reports the activity started after the drawer closes.
 */
package com.jaltatia.android.flare.navigationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.huntgroups.HuntGroupsActivity;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonActivity;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The drawer of the started main screen offers Team Button and Hunt Groups once the server gives
 * the VoIP user a team button and a hunt group, and each opens its screen; its rows show which
 * screen is current and which row is pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamButtonAndHuntGroupsDrawerTest {

    /**
     * Permissions and mode selection are set before the activity is built, as MainActivity needs
     * them at setup.
     */
    @Test
    public void theDrawerOpensTeamButtonAndHuntGroupsOnceTheUserHasThem() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        SharedPreferences preferences = app.getApplicationComponent().defaultSharedPreferences();
        PreferencesUtil.setModeSelected(preferences, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(activity.findViewById(R.id.left_drawer), false);
        ShadowLooper.idleMainLooper();
        ListView items = activity.findViewById(R.id.list_view_drawer);
        assertFalse(item(items, NavigationDrawer.TabType.HUNT_GROUPS_TAB).isVisible());
        assertFalse(item(items, NavigationDrawer.TabType.TEAM_BUTTON).isVisible());
        // Counts only laid-out child rows of height zero. At least 2 means both hidden items
        // collapse instead of leaving blank rows.
        int hidden = 0;
        for (int i = 0; i < items.getChildCount(); i++) {
            hidden += items.getChildAt(i).getHeight() == 0 ? 1 : 0;
        }
        assertTrue("hidden items leave no blank row", hidden >= 2);

        // Sign-in comes first; the hunt group and team button are then administered for that user,
        // and the idle delivers the updates to the drawer.
        SignedInUser.signInAndRegister("2001@127.0.0.1");
        CallFeatureServiceStandIn.administerHuntGroup(5, "Sales");
        CallFeatureServiceStandIn.administerTeamButton("3002", "Bob");
        ShadowLooper.idleMainLooper();

        // Each call to open reopens the drawer, because the previous tap closed it.
        assertEquals(HuntGroupsActivity.class.getName(), open(activity, drawer, items, NavigationDrawer.TabType.HUNT_GROUPS_TAB));
        assertEquals(TeamButtonActivity.class.getName(), open(activity, drawer, items, NavigationDrawer.TabType.TEAM_BUTTON));
    }

    /** With no call, the current screen's row is marked apart from the others, and a pressed row from one at rest. */
    @Test
    public void withNoCallTheCurrentRowIsMarked() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        PreferencesUtil.setModeSelected(app.getApplicationComponent().defaultSharedPreferences(), true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(activity.findViewById(R.id.left_drawer), false);
        ShadowLooper.idleMainLooper();
        ListView items = activity.findViewById(R.id.list_view_drawer);
        View current = null;
        View other = null;
        // Non-DrawerItem entries are skipped. getView with a null convertView builds a fresh row,
        // so no rows need to be on screen.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i) instanceof DrawerItem) {
                View row = items.getAdapter().getView(i, null, items);
                // The HOME_TAB row counts as current; other ends up as the last non-home
                // DrawerItem.
                if (((DrawerItem) items.getAdapter().getItem(i)).getType() == NavigationDrawer.TabType.HOME_TAB) {
                    current = row;
                } else {
                    other = row;
                }
            }
        }
        // Both rows must have been found; a missing one fails here with a NullPointerException.
        current = current.findViewById(R.id.drawer_item_container);
        other = other.findViewById(R.id.drawer_item_container);
        assertNotEquals(Screens.shown(other.getBackground()), Screens.shown(current.getBackground()));
        // The same background, rendered with state_pressed, must differ from how it is rendered at
        // rest.
        assertNotEquals(Screens.shown(other.getBackground()), Screens.shown(other.getBackground(), android.R.attr.state_pressed));
    }

    /** Taps the item in the open drawer; the screen started once the drawer has closed. */
    private static String open(MainActivity activity, DrawerLayout drawer, ListView items, NavigationDrawer.TabType type) {
        // Opened without animation, so the item is visible and tappable at once.
        drawer.openDrawer(activity.findViewById(R.id.left_drawer), false);
        ShadowLooper.idleMainLooper();
        DrawerItem item = item(items, type);
        assertTrue(type + " shown", item.isVisible());
        // The item's own onClick is called rather than a view tap.
        item.onClick();
        // The tap starts the drawer sliding shut; Robolectric draws no frames, so the slide is ended here.
        drawer.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        // The activity starts through the application, so the application's shadow holds the
        // intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returning null instead of dereferencing lets the caller's assertEquals fail with both
        // class names shown.
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Returns the first DrawerItem whose type matches.
     */
    private static DrawerItem item(ListView items, NavigationDrawer.TabType type) {
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof DrawerItem && ((DrawerItem) adapter.getItem(i)).getType() == type) {
                return (DrawerItem) adapter.getItem(i);
            }
        }
        // An absent type fails the test with the type's name.
        throw new AssertionError("no drawer item " + type);
    }
}
