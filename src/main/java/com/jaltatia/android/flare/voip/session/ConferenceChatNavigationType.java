package com.jaltatia.android.flare.voip.session;

/**
 * Which conference chat screen to open: none, the list of chats, the public chat or a private chat
 * with one participant.
 */
public enum ConferenceChatNavigationType {
    NONE,
    LIST,
    PUBLIC,
    PRIVATE
}
