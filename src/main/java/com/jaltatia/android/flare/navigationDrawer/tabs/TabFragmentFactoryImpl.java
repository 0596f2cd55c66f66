/*
 * Maps each navigation drawer tab type to the fragment that starts its back stack, and answers
 * whether a given fragment is that starting fragment. createRootFragmentForTab and
 * isRootFragmentForTab walk the same decisions, so a change to one must be mirrored in the other.
 * For the home tab both read the guest-mode capability and the PreferencesUtil.isTopOfMindEnabled
 * preference when called, so the answer depends on the state at the moment of asking, not when the
 * fragment was built. Dependencies arrive by field injection after construction.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactListNewActionFragment;
import com.jaltatia.android.flare.contacts.FavoriteContactsFragment;
import com.jaltatia.android.flare.home.HomeTabFragment;
import com.jaltatia.android.flare.home.HomeTabFragmentLite;
import com.jaltatia.android.flare.home.HomeTabJoinMeetingFragment;
import com.jaltatia.android.flare.home.LandscapeHomeTabFragment;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.MeetingsFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationsListFragment;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType;
import com.jaltatia.android.flare.recents.ui.RecentsFragment;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.bla.BridgedLinesFragment;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import javax.inject.Inject;

public class TabFragmentFactoryImpl implements TabFragmentFactory {

    /**
     * Set by field injection after the constructor runs; until then these fields are null, so
     * neither public method may be called on an instance made with new and not yet injected.
     */
    @Inject @ApplicationResources protected Resources resources;
    @Inject @DefaultSharedPreferences protected SharedPreferences sharedPreferences;
    @Inject protected Capabilities capabilities;

    /**
     * Empty so the injector can construct the object first and set the annotated fields
     * afterwards.
     */
    @Inject
    public TabFragmentFactoryImpl() {}

    @Override
    public Fragment createRootFragmentForTab(TabType tabType) {
        switch (tabType) {
            case HOME_TAB:
                return createRootFragmentForHomeTab();

            case RECENTS_TAB:
                return RecentsFragment.newInstance();

            case FAVORITES_TAB:
                return FavoriteContactsFragment.newInstance();

            case CONTACTS_TAB:
                return ContactListNewActionFragment.newInstance();

            case CALL_TAB:
                // Asking for CALL_TAB fails at once with an AssertionError instead of returning a
                // fragment.
                throw new AssertionError("CALL_TAB is no longer used");

            case MESSAGING_TAB:
                return ConversationsListFragment.newInstance();

            case MEETINGS_TAB:
                return MeetingsFragment.newInstance();

            case BRIDGED_LINES:
                return BridgedLinesFragment.newInstance();

            case JOIN_MEETING_TAB:
                return HomeTabJoinMeetingFragment.newInstance();

            // These tab types have no root fragment here; callers receive null, as the interface's
            // @Nullable return allows, and must handle it.
            case FEATURES_TAB:
            case DEVELOPER_TOOLS:
            case EXIT:
                return null;

            // Reached only by an enum value with no case above, so adding a TabType without a case
            // here makes this method throw.
            default:
                throw new AssertionError("Shouldn't have been reached: tabType=" + tabType);
        }
    }

    /**
     * Guest mode wins over the preference: a guest gets HomeTabJoinMeetingFragment whatever
     * isTopOfMindEnabled returns. Otherwise true picks the full home fragment and false the Lite
     * one.
     */
    private Fragment createRootFragmentForHomeTab() {
        if (capabilities.isGuestMode()) {
            return HomeTabJoinMeetingFragment.newInstance();
        } else {
            return PreferencesUtil.isTopOfMindEnabled(sharedPreferences) ?
                    instantiateHomeTabFragment() : HomeTabFragmentLite.newInstance();
        }
    }

    /**
     * Picks LandscapeHomeTabFragment when DeskPhonePlatformFacade.isVantageK155() is true,
     * HomeTabFragment otherwise.
     */
    private Fragment instantiateHomeTabFragment() {
        return DeskPhonePlatformFacade.isVantageK155() ? LandscapeHomeTabFragment.newInstance() : HomeTabFragment.newInstance();
    }

    @Override
    public boolean isRootFragmentForTab(TabType tabType, Fragment fragment) {
        switch (tabType) {
            case HOME_TAB:
                return isRootFragmentForHomeTab(fragment);

            case RECENTS_TAB:
                return fragment instanceof RecentsFragment;

            case FAVORITES_TAB:
            // Both contact tabs accept only a ContactListNewActionFragment, told apart by its own
            // getTabType(); one reporting CONTACTS_TAB is not root for FAVORITES_TAB.
            case CONTACTS_TAB:
                return isRootContactListFragmentForTab(tabType, fragment);

            case MESSAGING_TAB:
                return fragment instanceof ConversationsListFragment;

            case MEETINGS_TAB:
                return fragment instanceof MeetingsFragment;

            case BRIDGED_LINES:
                return fragment instanceof BridgedLinesFragment;

            // Every tab without a case above answers false, including CALL_TAB and the three types
            // that createRootFragmentForTab answers with null.
            default:
                return false;
        }
    }

    /**
     * Repeats the branches of createRootFragmentForHomeTab as instanceof checks. Example: a
     * HomeTabFragmentLite built while the preference was false stops matching once it turns true,
     * because the check then expects the full home fragment.
     */
    private boolean isRootFragmentForHomeTab(Fragment fragment) {
        if (capabilities.isGuestMode()) {
            return fragment instanceof HomeTabJoinMeetingFragment;
        } else {
            return PreferencesUtil.isTopOfMindEnabled(sharedPreferences) ? isHomeTabFragment(fragment) : fragment instanceof HomeTabFragmentLite;
        }
    }

    /**
     * Accepts HomeTabFragment or any fragment FragmentUtil.isVantageHomeFragment accepts; unlike
     * creation, it does not consult DeskPhonePlatformFacade.
     */
    private static boolean isHomeTabFragment(Fragment fragment) {
        return fragment instanceof HomeTabFragment || FragmentUtil.isVantageHomeFragment(fragment);
    }

    private static boolean isRootContactListFragmentForTab(TabType tabType, Fragment fragment) {
        return fragment instanceof ContactListNewActionFragment && ((ContactListNewActionFragment) fragment).getTabType() == tabType;
    }
}
