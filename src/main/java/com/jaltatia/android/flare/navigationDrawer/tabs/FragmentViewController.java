/*
 * Declares the operations for changing which fragment is shown in the navigation drawer tabs:
 * switching by tab type, by an incoming Intent, or to message, contact, recents and dialpad
 * screens. Most methods take the FragmentManager to act on as an argument rather than holding one.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.calls.AbstractDialpadFragment;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

public interface FragmentViewController {

    void switchToTabByTabType(Intent homeActivityIntent, Context context, FragmentManager supportFragmentManager);

    void switchToContactsDetailsFragment(String searchQuery, Context context, FragmentManager supportFragmentManager);

    void goToTabViaDrawer(NavigationDrawer.TabType tab, FragmentManager supportFragmentManager);

    void switchToConversationSearchFragment(FragmentManager supportFragmentManager);

    void switchToMessageListFragment(Conversation conversation, Context context, FragmentManager supportFragmentManager);

    /**
     * Three overloads open the message list: from a Conversation, from a Conversation plus extra
     * Parcelable data, or from a ready argument Bundle.
     */
    void switchToMessageListFragment(Conversation conversation, Parcelable conversationData, Context context, FragmentManager supportFragmentManager);

    void switchToMessageListFragment(Bundle arguments, Context context, FragmentManager supportFragmentManager);

    void switchToRecentsFragmentWithFilter(CallLogType callType, FragmentManager supportFragmentManager);

    void switchToRecentsDetailsFragment(RecentsItem recentsItem, Context context, FragmentManager supportFragmentManager);

    NavigationDrawer.TabType getSelectedTab();

    /**
     * Unlike the other switch methods, this returns the dialpad fragment it switches to, typed as
     * AbstractDialpadFragment.
     */
    AbstractDialpadFragment switchToDialpadOnHomeTab(FragmentManager supportFragmentManager);

    void removeFragment(Fragment messageListFragment, FragmentManager supportFragmentManager);

    /**
     * Receives the hosting AppCompatActivity; it is the only method that takes an activity.
     */
    void init(AppCompatActivity activity);

    boolean onBackPressed(FragmentManager supportFragmentManager);

    void onNewIntent(Intent intent);
}
