/*
 * Picks which conference chat screen to show in one fragment container and records each choice on
 * the chat. onConferenceChatSelected reads the ConferenceChat from the host. With a single chat it
 * opens the public message list. Otherwise it follows an explicit request in the host's bundle,
 * then the last saved navigation, and finally falls back to the conversations list. Every switch
 * replaces the container's fragment and then stores the navigation type and participant id through
 * ConferenceChatUtils, which is what getLastNavigation reads back on later selections.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatNavigationType;

public class ConferenceChatFragmentHandler {

    /**
     * Supplies the chat, the request bundle and the call id; each is read from the host on every
     * call rather than cached here.
     */
    private final ConferenceChatFragmentHost detailsProvider;
    private final FragmentManager fragmentManager;
    private final int containerId;

    public ConferenceChatFragmentHandler(FragmentManager fragmentManager, @IdRes int containerId, ConferenceChatFragmentHost detailsProvider) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.detailsProvider = detailsProvider;
    }

    /**
     * Does nothing at all when the host has no ConferenceChat, so no fragment is shown or saved.
     */
    public void onConferenceChatSelected() {
        ConferenceChat conferenceChat = detailsProvider.getConferenceChat();

        if (conferenceChat != null) {
            if (conferenceChat.areMultipleChatsAvailable()) {
                handleConferenceChatFragmentSelection();
            } else {
                // A null participant id is what switchToChatFragment(String) treats as the public
                // chat.
                switchToChatFragment(null);
            }
        }
    }

    private void handleConferenceChatFragmentSelection() {
        // The host's bundle is checked before the stored navigation, so an explicit request
        // overrides whatever the user last viewed.
        Bundle bundle = detailsProvider.getBundle();
        if (!bundle.containsKey("SWITCH_TO_CONFERENCE_CHAT")) {
            handleChatFragmentSwitching();
        } else {
            selectFragmentUsingNavigationType(bundle);
        }
    }

    private void handleChatFragmentSwitching() {
        Bundle lastNavigation = getLastNavigation();
        // Null here covers both a missing chat and a chat with no stored navigation; either case
        // falls back to the list.
        if (lastNavigation != null && lastNavigation.containsKey("SWITCH_TO_CONFERENCE_CHAT")) {
            selectFragmentUsingNavigationType(lastNavigation);
        } else {
            switchToConferenceChatConversationsList();
        }
    }

    private Bundle getLastNavigation() {
        ConferenceChat conferenceChat = detailsProvider.getConferenceChat();
        return conferenceChat != null ? conferenceChat.getLastConferenceChatNavigation() : null;
    }

    /**
     * Maps a stored or requested navigation type to a screen; a PRIVATE type with a null or empty
     * participant id leaves the current fragment unchanged.
     */
    private void switchToChatFragment(ConferenceChatNavigationType type, String participantId) {
        switch (type) {
            case PUBLIC:
                switchToChatFragment(null);
                break;
            case PRIVATE:
                if (!TextUtils.isEmpty(participantId)) {
                    switchToChatFragment(participantId);
                }
                break;
            case LIST:
            case NONE:
                switchToConferenceChatConversationsList();
                break;
        }
    }

    private void selectFragmentUsingNavigationType(Bundle bundle) {
        ConferenceChatNavigationType type = (ConferenceChatNavigationType) bundle.getSerializable("SWITCH_TO_CONFERENCE_CHAT");
        String participantId = bundle.getString("CONFERENCE_CHAT_FOR_PARTICIPANT_ID");
        switchToChatFragment(type, participantId);
    }

    /**
     * A non-empty id, such as "p7", opens a private chat with that participant; null or "" opens
     * the public chat.
     */
    private void switchToChatFragment(String participantId) {
        Fragment chatFragment;
        ConferenceChatNavigationType conferenceChatNavigationType;
        boolean isPrivateChat = !TextUtils.isEmpty(participantId);
        int callId = detailsProvider.getCallId();
        if (isPrivateChat) {
            conferenceChatNavigationType = ConferenceChatNavigationType.PRIVATE;
            chatFragment = ConferenceChatMessageListFragment.newInstance(callId, participantId, containerId);
        } else {
            //Public chat.
            chatFragment = ConferenceChatMessageListFragment.newInstance(callId, containerId);
            conferenceChatNavigationType = ConferenceChatNavigationType.PUBLIC;
        }

        // The fragment is replaced before the navigation is saved, so the stored type always
        // matches the screen just requested.
        switchToFragment(chatFragment);
        ConferenceChatUtils.saveLastNavigationToConferenceChat(detailsProvider.getConferenceChat(), conferenceChatNavigationType, participantId);
    }

    /**
     * Public so the host can jump straight to the list; it also records LIST with no participant.
     */
    public void switchToConferenceChatConversationsList() {
        switchToFragment(ConferenceChatConversationsListFragment.newInstance(detailsProvider.getCallId(), containerId));
        ConferenceChatUtils.saveLastNavigationToConferenceChat(detailsProvider.getConferenceChat(), ConferenceChatNavigationType.LIST, null);
    }

    private void switchToFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        // commit() only schedules the replacement, so findFragmentById can still return the old
        // fragment immediately afterwards.
        fragmentTransaction.commit();
    }

    /**
     * Returns true for an empty container or a sub-fragment that agrees to finish; any other
     * fragment type blocks finishing.
     */
    public boolean canFinishConferenceView() {
        Fragment currentFragment = fragmentManager.findFragmentById(containerId);
        return currentFragment == null
                || (currentFragment instanceof AbstractConferenceSubFragment && ((AbstractConferenceSubFragment) currentFragment).shouldFinishConferenceViewOnBackPressed());
    }


    /**
     * Implemented by the screen that owns the container; getConferenceChat may return null, which
     * every caller here checks.
     */
    public interface ConferenceChatFragmentHost {
        ConferenceChat getConferenceChat();
        Bundle getBundle();
        int getCallId();
    }

}
