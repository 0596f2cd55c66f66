/*
 * Backs a list of discovered conference room systems, showing each one's name and status text and
 * greying out rows that cannot be chosen. The adapter keeps its own endpoint list in place of
 * ArrayAdapter's storage. reloadList replaces that list, and refreshList notifies observers and
 * resizes the list view given through setListView. A row is enabled only when its endpoint is
 * AVAILABLE and no connection is in progress. Calling setConnectionInProgress(true) and then
 * refreshList therefore disables every row while a connection is attempted.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.clientservices.call.conference.ConferenceRoomSystemInformation;
import com.jaltatia.clientservices.call.conference.ConferenceRoomSystemStatus;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * MobileLinkEndpointListAdapter adapter handles the list view of the discovered Mobile Link Endpoints
 */
public class MobileLinkEndpointListAdapter extends ArrayAdapter<ConferenceRoomSystemInformation> {

    private final Logger log = LoggerFactory.getLogger(MobileLinkEndpointListAdapter.class);
    private final List<ConferenceRoomSystemInformation> endpointList = new ArrayList<>();
    private final LayoutInflater layoutInflater;
    /**
     * Maps each room system status to the string resource shown for it; UNKNOWN shows the same
     * text as NOT_ALLOWED.
     */
    private static final Map<ConferenceRoomSystemStatus, Integer> CONFERENCE_ROOM_SYSTEM_STATUS = new EnumMap<>(ConferenceRoomSystemStatus.class);
    private ListView mobileLinkListView;
    /**
     * While true, isEnabled returns false for every row, whatever its status.
     */
    private boolean isConnectionInProgress = false;

    static {
        CONFERENCE_ROOM_SYSTEM_STATUS.put(ConferenceRoomSystemStatus.UNKNOWN, R.string.conference_room_system_status_not_allowed);
        CONFERENCE_ROOM_SYSTEM_STATUS.put(ConferenceRoomSystemStatus.AVAILABLE, R.string.conference_room_system_status_available);
        CONFERENCE_ROOM_SYSTEM_STATUS.put(ConferenceRoomSystemStatus.BUSY, R.string.conference_room_system_status_busy);
        CONFERENCE_ROOM_SYSTEM_STATUS.put(ConferenceRoomSystemStatus.NOT_ALLOWED, R.string.conference_room_system_status_not_allowed);
    }

    /**
     * Creates the adapter for the given context.
     */
    public MobileLinkEndpointListAdapter(Context context) {
        // The layout id passed here is not what draws rows: getView inflates the item layout
        // itself, and getCount and getItem read endpointList rather than the base adapter's
        // storage.
        super(context, R.layout.mobile_link_endpoint_list_item);
        endpointList.clear();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * set the flag , if the connection with the endpoint is initiated.
     * Once the connection is established / attempt failed with or without success;
     * this flag is reset.
     *
     * @param connectionStatus is it true/false
     */

    public void setConnectionInProgress(boolean connectionStatus) {
        this.isConnectionInProgress = connectionStatus;
    }

    @Override
    public int getCount() {
        return endpointList.size();
    }

    @Override
    public ConferenceRoomSystemInformation getItem(int position) {
        return endpointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an endpoint's id changes when reloadList puts it at another
        // index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // If we weren't given a view, inflate one
        if (convertView == null) {
            // A recycled convertView keeps its old texts, which is why both fields are set again
            // below for each non-null endpoint.
            convertView = layoutInflater.inflate(R.layout.mobile_link_endpoint_list_item, parent, false);
        }

        // Configure the view for this position
        final TextView mobileLinkEndpointName = (TextView) convertView.findViewById(R.id.mobile_link_endpoint_name);
        final TextView mobileLinkEndpointStatus = (TextView) convertView.findViewById(R.id.mobile_link_endpoint_status);
        final ConferenceRoomSystemInformation endpoint = getItem(position);

        if (endpoint != null) {
            mobileLinkEndpointName.setText(endpoint.getRoomSystemName());
            mobileLinkEndpointStatus.setText(CONFERENCE_ROOM_SYSTEM_STATUS.get(endpoint.getRoomSystemStatus()));
        }

        // Enabled state comes from isEnabled, so the same rule decides both how a row looks and
        // whether it can be clicked. Example: a BUSY endpoint shows its busy text with both labels
        // disabled; an AVAILABLE one is disabled only while a connection is in progress.
        boolean enabled = isEnabled(position);
        ViewUtil.toggleViewEnable(mobileLinkEndpointName, enabled);
        ViewUtil.toggleViewEnable(mobileLinkEndpointStatus, enabled);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        final ConferenceRoomSystemInformation endpointInfo = getItem(position);
        return endpointInfo != null && endpointInfo.getRoomSystemStatus() == ConferenceRoomSystemStatus.AVAILABLE
                && !isConnectionInProgress;
    }


    /**
     * setter method to set the listview
     *
     * @param listView the list view showing the endpoints
     */

    public void setListView(ListView listView) {
        mobileLinkListView = listView;
    }

    /**
     * Updates the list view with list of Endpoints
     */
    public void reloadList(List<ConferenceRoomSystemInformation> endpointsList) {
        endpointList.clear();
        // Entries are copied into this adapter's own list, so later changes to the caller's list
        // do not reach the view until reloadList runs again.
        endpointList.addAll(endpointsList);

        refreshList();
    }

    /**
     * Reloads the list view
     */
    public void refreshList() {
        if (mobileLinkListView == null) {
            // A missing list view is only logged; the refresh still goes on.
            log.debug("mobileLinkListView is null");
        }
        notifyDataSetChanged();
        ViewUtil.setListViewHeight(mobileLinkListView);
    }

}
