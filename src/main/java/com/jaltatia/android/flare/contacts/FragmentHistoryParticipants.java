/*
 * Shows the participants of one recents entry. newInstance stores only the entry's ID.
 * onViewCreated resolves the ID through RecentsManager and fills the container with one text row
 * per participant. A long press on the container offers every shown name for copying. The entry is
 * fetched again each time the view is created. If the lookup yields null, the inflated layout is
 * left as inflated.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import java.util.List;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class FragmentHistoryParticipants extends Fragment {
    public static final String TAG = FragmentHistoryParticipants.class.getSimpleName();
    /**
     * Argument key that newInstance writes and getRecentsItem reads back.
     */
    private static final String KEY_ARGS_RECENT_ITEMS_ID = "KEY_ARGS_RECENT_ITEMS_ID";
    private final Logger log = LoggerFactory.getLogger(FragmentHistoryParticipants.class);

    /**
     * Only the ID goes into the Bundle, not the item itself. The fragment can therefore be rebuilt
     * from its arguments, and the item is re-fetched later in getRecentsItem.
     */
    @NonNull
    public static FragmentHistoryParticipants newInstance(@NonNull RecentsItem recentsItem) {
        Bundle args = new Bundle(1);
        args.putString(KEY_ARGS_RECENT_ITEMS_ID, recentsItem.getID());

        FragmentHistoryParticipants fragment = new FragmentHistoryParticipants();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_participants, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecentsItem recentsItem = getRecentsItem();
        if (null == recentsItem) {
            // No recents item was found for the given id.
            // Nothing to do.
            return;
        }

        final ViewGroup participantListLayout = (ViewGroup)view.findViewById(R.id.participant_list_container);
        List<CallLogParticipant> participants = recentsItem.getConferenceParticipants();
        // Removes any existing children so the container holds only the rows added below.
        participantListLayout.removeAllViews();
        //For copying to clipboard
        StringBuilder row = new StringBuilder();
        //iterate through the list
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each participant adds one row and one newline-terminated line of copy text, in list
        // order. For example, participants "A", "B" and one with no name, number or address give
        // copyText "A\nB\n" followed by the guest string and "\n".
        for(CallLogParticipant participant: participants)
        {
            String displayName = getDisplayName(participant);
            row.append(displayName).append("\n");
            // Passing the parent with attachToRoot false applies the container's layout params
            // without attaching the row. addView below then adds it exactly once.
            View rowView = layoutInflater.inflate(android.R.layout.simple_list_item_1, participantListLayout, false);
            TextView textView = (TextView)rowView.findViewById(android.R.id.text1);
            textView.setText(displayName);
            participantListLayout.addView(rowView);
        }
        // Captured as a final local so the listener copies the text exactly as built in this pass.
        final String copyText = row.toString();
        participantListLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewUtil.showCopyToClipboardDialog(getActivity(), copyText, null);
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }

    private String getDisplayName(CallLogParticipant participant)
    {
        // Falls back in order: display name, then remote number, then remote address, then the
        // guest string. TextUtils.isEmpty treats null and "" alike. So a participant with a null
        // name and number "1234" shows "1234".
        return !TextUtils.isEmpty(participant.getDisplayName())  ? participant.getDisplayName() :
               !TextUtils.isEmpty(participant.getRemoteNumber()) ? participant.getRemoteNumber() :
               !TextUtils.isEmpty(participant.getRemoteAddress()) ? participant.getRemoteAddress() :
               getString(R.string.guest);
    }

    @Nullable
    private RecentsItem getRecentsItem() {
        // Returns null when the argument is absent, which onViewCreated treats as nothing to show.
        final String recentsItemID = getArguments().getString(KEY_ARGS_RECENT_ITEMS_ID);
        if (null == recentsItemID) {
            return null;
        }

        log.debug("getRecentsItem, looking for RecentsItem with ID: {}", recentsItemID);
        // RecentsManager comes from the activity's RoboGuice injector at call time, so this lookup
        // needs the fragment to have an activity.
        RoboInjector injector = RoboGuice.getInjector(getActivity());
        final RecentsManager recentsManager = injector.getInstance(RecentsManager.class);
        return recentsManager.getRecentsItemByID(recentsItemID);
    }
}
