package com.jaltatia.android.flare.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.calendar.ui.CalendarDetailsActivity;
import com.jaltatia.android.flare.contacts.ContactsDetailActivity;
import com.jaltatia.android.flare.home.HomeTabFragmentBase;
import com.jaltatia.android.flare.home.HomeTabJoinMeetingFragment;
import com.jaltatia.android.flare.home.LandscapeHomeTabFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationsListFragment;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;

/**
 * Provides a set of static method utilities for working with fragments.
 */
public final class FragmentUtil {

    private FragmentUtil() { }

    /**
     * Removes fragment with the given tag from the fragment manager if it
     * exists.
     *
     * @param fragmentManager The fragment manager to remove the fragment from.
     * @param tag The tag of the fragment to be removed.
     * @return true if fragment was removed, false if it was not present.
     */
    public static boolean removeFragmentIfPresent(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            // commit() throws if the fragment manager's state has already been saved; the other
            // helpers use commitAllowingStateLoss instead.
            fragmentTransaction.commit();
            return true;
        }
        return false;
    }

    /**
     * Hides fragment with the given tag from the fragment manager if it
     * exists.
     *
     * @param fragmentManager The fragment manager of the fragment to be hidden.
     * @param tag The tag of the fragment to be hidden.
     */
    public static void hideFragmentIfPresent(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            // Allows state loss, so the hide can be lost if the activity is recreated after its
            // state was saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns the name of the top entry on the backstack.
     *
     * @param fragmentManager The fragment manager whose backstack is read.
     * @return The name of the top backstack entry, or an empty string if the backstack is empty.
     */
    public static String getTopOfBackStack(FragmentManager fragmentManager) {
        // Returns "" for an empty back stack; an entry with no name can return null.
        String returnedTag = "";
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            returnedTag = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName();
        }
        return returnedTag;
    }

    /**
     * Returns a string representation of the fragment manager back stack.
     *
     * @param fragmentManager The fragment manager upon which to generate a
     * string representation of its back stack. Must not be null.
     * @param tag A tag to use as a prefix on the returned string.
     * @return A string representation of the fragment manager back stack.
     */
    public static String logBackStack(FragmentManager fragmentManager, String tag) {
        // Entries are listed bottom first, so the last one shown is the top of the stack.
        StringBuilder stringBuilder = new StringBuilder(1024);
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();

        if (!TextUtils.isEmpty(tag)) {
            stringBuilder.append(tag).append(' ');
        }
        stringBuilder.append("Back Stack: size=").append(backStackEntryCount);

        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentManager.BackStackEntry stackEntry = fragmentManager.getBackStackEntryAt(i);
            stringBuilder.append(", ");
            stringBuilder.append(stackEntry.getName());
            stringBuilder.append(" id=").append(stackEntry.getId());
        }
        return stringBuilder.toString();
    }

    public static boolean isHomeFragment(Fragment fragment) {
        // Both the base home tab type and the join-meeting tab count as home.
        return (fragment instanceof HomeTabFragmentBase) || (fragment instanceof HomeTabJoinMeetingFragment);
    }

    public static boolean isMessagingFragment(Fragment fragment) {
        return fragment instanceof ConversationsListFragment;
    }

    public static boolean isVantageHomeFragment(Fragment fragment) {
        return fragment instanceof LandscapeHomeTabFragment;
    }

    public static void removeChildFragment(FragmentManager childFragmentManager, String tag) {
        Fragment fragment = childFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction removeFragmentTransaction = childFragmentManager.beginTransaction();
            removeFragmentTransaction.remove(fragment);
            removeFragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Replaces every fragment in container stackId; no back-stack entry is added, so Back does not
     * restore the previous fragment.
     */
    public static void replaceChildFragment(FragmentManager childFragmentManager, int stackId, Fragment replacementFragment, String replacementFragmentTag) {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.replace(stackId, replacementFragment, replacementFragmentTag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void switchHomeFragment(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity reads the "TAB_SWITCH" extra to pick the tab to show.
        intent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.HOME_TAB);
        activity.startActivity(intent);
    }

    public static void switchToCalendarDetailsFragment(Context context, String calendarEventId) {
        Intent intent = new Intent(context,CalendarDetailsActivity.class);
        intent.putExtra("MEETINGS_CALENDAR_EVENT_ID",calendarEventId);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; none is set
        // here.
        context.startActivity(intent);
    }
    public static void startContactDetailsActivity(Context context, String contactId) {
        Intent intent = new Intent(context,ContactsDetailActivity.class);
        intent.putExtra("contact_id", contactId);
        context.startActivity(intent);
    }

    /**
     * Returns that actual request code from an encoded request code
     * @param code encoded integer
     * @return actual request code
     */
    public static int getActualRequestCode(int code) {
        // Keeps only the low 16 bits; for example, 0x10005 becomes 5. Negative codes are not
        // greater than 0xFFFF and pass through unchanged.
        if (code > 0xFFFF) {
            code &= 0xFFFF;
        }
        return code;
    }
}
