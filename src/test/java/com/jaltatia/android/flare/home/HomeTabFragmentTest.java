/*
 * Hosts HomeTabFragment and HomeTabFragmentLite in bare activities and checks what the home list
 * shows against the call log, the groups hidden on the configuration screen and the messaging
 * settings. Each list is measured and laid out at a fixed size before its texts are gathered,
 * because RecyclerView creates its rows only during layout. The texts come from a recursive walk
 * that joins the text of every TextView with a bar between them.
 */
package com.jaltatia.android.flare.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationActivity;
import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;

/**
 * The home dashboard: its recent calls card shows the calls of the call log; a group hidden on the
 * configuration screen leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    @Test
    public void recentCallsCardShowsCallLog() {
        SignedInUser.signIn("home@127.0.0.1");
        long now = System.currentTimeMillis();
        // The call starts 90 s and ends 30 s before now, so it lasted 60 s and lies wholly in the
        // past.
        CallLogServiceStandIn.addCallLogFromRun("5550303", "Alan Turing", CallLogActionType.OUTGOING,
                new Date(now - 90_000), new Date(now - 30_000));
        // Idling before the fragment is built lets the call log entry be delivered first.
        ShadowLooper.idleMainLooper();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTabFragment fragment = HomeTabFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = fragment.getView().findViewById(R.id.homeListView);
        layOut(list);
        String texts = texts(list);
        assertTrue(texts, texts.contains("Alan Turing"));
    }

    @Test
    public void historyHiddenOnConfigurationScreenLeavesHome() {
        SignedInUser.signIn("tom@127.0.0.1");
        long now = System.currentTimeMillis();
        CallLogServiceStandIn.addCallLogFromRun("5550606", "Rosalind Franklin", CallLogActionType.INCOMING,
                new Date(now - 90_000), new Date(now - 30_000));
        ShadowLooper.idleMainLooper();

        // setup takes the configuration activity through create, start and resume, so its list is
        // ready to lay out.
        ActivityController<TomConfigurationActivity> configuration =
                Robolectric.buildActivity(TomConfigurationActivity.class).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView options = configuration.get().findViewById(R.id.lv_configuration_list);
        layOut(options);
        // The history group's row is found by its title as read from resources, not by its
        // position.
        String history = configuration.get().getString(R.string.home_tab_list_history);
        View hide = null;
        // Only rows created by the layout above are children, so a row below the 4000-pixel height
        // would not be found.
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            TextView title = row.findViewById(R.id.tvTitle);
            // Rows with no tvTitle are skipped; if several rows had the title, the last one found
            // would win.
            if (title != null && history.contentEquals(title.getText())) hide = row.findViewById(R.id.tvMore);
        }
        // On failure the message lists every text in the options list.
        assertTrue(texts(options), hide != null);
        hide.performClick();
        // The activity is taken all the way to destroyed before the home is built, so any choice
        // it saves on pause or stop has been written first.
        configuration.pause().stop().destroy();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTabFragment fragment = HomeTabFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = fragment.getView().findViewById(R.id.homeListView);
        layOut(list);
        // The call was added above, so its absence shows that the new home leaves out the hidden
        // history group.
        assertFalse(texts(list).contains("Rosalind Franklin"));
    }

    @Test
    public void liteHomeOnBackStackFollowsMessagingChange() {
        SignedInUser.signIn("lite@127.0.0.1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTabFragmentLite lite = HomeTabFragmentLite.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lite).commitNow();
        // Replacing the lite fragment with a back-stack entry destroys its view but keeps the
        // fragment, so the capability change below arrives while it has no view.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();

        // The change is delivered directly while the fragment has no view; popping the back stack
        // afterwards must still recreate that view.
        lite.capabilitiesChanged(Server.ServerType.SM, Collections.singleton(Capabilities.Capability.MESSAGING), true);

        // popBackStackImmediate returns true only when there was an entry to pop.
        assertTrue(host.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(lite.getView() != null);
    }

    @Test
    public void messagesLeaveHomeWhenIpoMessagingIsSwitchedOff() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        app.getApplicationComponent().clientSdkFacade().startClientSDK();
        SharedPreferences preferences = app.getApplicationComponent().defaultSharedPreferences();
        // These three flags are written before the fragment is built; with them, the messages
        // group's title is expected on home.
        preferences.edit().putBoolean("enable_jaltatia_cloud_accounts", false).putBoolean("prefs_ipoffice_enabled", true)
                .putBoolean("prefs_enable_ipo_portal_messaging", true).commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTabFragment fragment = HomeTabFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = fragment.getView().findViewById(R.id.homeListView);
        String messages = host.getString(R.string.home_tab_list_messages);
        layOut(list);
        // texts is called twice; the first call only builds the failure message.
        assertTrue(texts(list), texts(list).contains(messages));

        // Only the portal messaging flag changes, and the list that is already shown must lose the
        // group, so the home follows the preference change without being rebuilt.
        preferences.edit().putBoolean("prefs_enable_ipo_portal_messaging", false).commit();
        ShadowLooper.idleMainLooper();
        layOut(list);
        assertFalse(texts(list), texts(list).contains(messages));
    }

    /**
     * Exact specs fix the size at 1080 by 4000, so a RecyclerView creates and binds its rows.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view's own text is appended before its children are visited, so the walk is
        // depth-first in child order.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
