/*
 * Shows the participant list for one recents entry and lets the user copy it. newInstance stores
 * only the entry's ID in the arguments, and onViewCreated looks the entry up through the injected
 * RecentsManager. It then fills a container with one row per conference participant and builds a
 * newline-joined copy of the same names. Each name comes from getDisplayName, which falls back
 * through several fields to a guest label.
 */
package com.jaltatia.android.flare.recents.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.clientservices.calllog.CallLogParticipant;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.List;

import javax.inject.Inject;

public class RecentsMeetingParticipantsFragment extends DaggerFragment {
    private static final String KEY_ARGS_RECENT_ITEMS_ID = "KEY_ARGS_RECENT_ITEMS_ID";
    public static final String TAG = "RecentsMeetingParticipantsFragment";
    private final Logger log = LoggerFactory.getLogger(RecentsMeetingParticipantsFragment.class);

    @Inject
    protected RecentsManager recentsManager;

    /**
     * Only the ID goes into the bundle, so the entry is looked up again each time the view is
     * created.
     */
    public static RecentsMeetingParticipantsFragment newInstance(RecentsItem recentsItem) {
        Bundle args = new Bundle(1);
        args.putString(KEY_ARGS_RECENT_ITEMS_ID, recentsItem.getID());
        RecentsMeetingParticipantsFragment fragment = new RecentsMeetingParticipantsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_participants, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecentsItem recentsItem = getRecentsItem();
        // With no ID in the arguments or no entry found, the inflated layout stays empty and no
        // long-click listener is set.
        if (recentsItem == null) {
            return;
        }
        // Holds one text view per conference participant
        final ViewGroup participantsListContainer = (ViewGroup) view.findViewById(R.id.participant_list_container);

        List<CallLogParticipant> conferenceParticipants = recentsItem.getConferenceParticipants();

        // Clearing first keeps the container to exactly the rows added in the loop below.
        participantsListContainer.removeAllViews();
        StringBuilder participantsList = new StringBuilder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (CallLogParticipant conferenceParticipant : conferenceParticipants) {
            String displayName = getDisplayName(conferenceParticipant);
            // Every name is followed by a newline, so participants A and B give the copy text
            // "A\nB\n".
            participantsList.append(displayName).append("\n");
            // Rows use the platform single-line item layout and are attached by addView rather
            // than at inflation.
            View item = inflater.inflate(android.R.layout.simple_list_item_1, participantsListContainer, false);
            ((TextView) item.findViewById(android.R.id.text1)).setText(displayName);
            participantsListContainer.addView(item);
        }
        final String copyText = participantsList.toString();
        // A long click anywhere on the container hands the prebuilt text to the copy dialog, and
        // returning true consumes the event.
        participantsListContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ViewUtil.showCopyToClipboardDialog(getActivity(), copyText, null);
                return true;
            }
        });
    }

    /**
     * Picks the first non-empty value among display name, remote number and remote address, and
     * otherwise uses the guest string. For example, a participant with an empty display name and
     * the number 5551234 shows 5551234.
     */
    private String getDisplayName(CallLogParticipant conferenceParticipant) {
        String displayName;
        if (!TextUtils.isEmpty(conferenceParticipant.getDisplayName())) {
            displayName = conferenceParticipant.getDisplayName();
        } else if (!TextUtils.isEmpty(conferenceParticipant.getRemoteNumber())) {
            displayName = conferenceParticipant.getRemoteNumber();
        } else if (!TextUtils.isEmpty(conferenceParticipant.getRemoteAddress())) {
            displayName = conferenceParticipant.getRemoteAddress();
        } else {
            displayName = getString(R.string.guest);
        }
        return displayName;
    }

    /**
     * Returns null when the arguments hold no ID, so onViewCreated can stop early; otherwise the
     * lookup result is passed through unchanged.
     */
    private RecentsItem getRecentsItem() {
        String recentsItemID = getArguments().getString(KEY_ARGS_RECENT_ITEMS_ID);
        if (recentsItemID == null) {
            return null;
        }

        log.debug("getRecentsItem, looking for RecentsItem with ID: {}", recentsItemID);
        return recentsManager.getRecentsItemByID(recentsItemID);
    }
}
