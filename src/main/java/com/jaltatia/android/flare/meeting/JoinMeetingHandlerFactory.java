package com.jaltatia.android.flare.meeting;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.unifiedportal.PresentationModeHandler;

/**
 * Factory for creating handlers that allow the user to join a meeting.
 */
public interface JoinMeetingHandlerFactory {
    /**
     * Creates the handler that allow the user to join a meeting.
     *
     * @return JoinMeetingHandler for joining a meeting.
     */
    JoinMeetingHandler createJoinMeetingHandler(FragmentActivity fragmentActivity);
    /**
     * Creates the handler that allow the user to join a meeting.
     *
     * @return JoinMeetingHandler for joining a meeting.
     */
    JoinMeetingHandler createJoinMeetingHandler(FragmentActivity fragmentActivity,
                                                PresentationModeHandler presentationModeHandler);
}
