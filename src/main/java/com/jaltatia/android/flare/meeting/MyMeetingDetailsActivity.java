/*
 * Lists the user's virtual rooms from the registration manager as rows in a plain container,
 * rebuilding the rows each time the screen resumes. Each row shows the room's name and number and
 * marks the preferred room. Its join button sends the room number to a join handler, together with
 * the signed-in username, the portal URL from preferences and the portal configuration. The join
 * handler factory is resolved lazily, so it is built only on the first join.
 */
package com.jaltatia.android.flare.meeting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.unifiedportal.VirtualRoom;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

/**
 * The user's own meeting rooms on the Unified Portal (name and number, the preferred one first
 * marked), each with a button that starts a meeting in it.
 */
public class MyMeetingDetailsActivity extends FlareDaggerAppCompatActivity {

    @Inject protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @Inject protected CredentialsManager credentialsManager;
    /**
     * Because the factory is wrapped in Lazy, it is created only on the first get(), that is, on
     * the first tap on a join button.
     */
    @Inject protected Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy;

    /**
     * Rows are added to this container by hand, not through a recycled list, so every room gets
     * its own inflated view.
     */
    private ViewGroup roomList;
    private View noRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meeting_details);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.home_tab_list_my_meeting_room);
        }

        roomList = findViewById(R.id.my_meeting_rooms);
        noRooms = findViewById(R.id.my_meeting_no_rooms);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRooms();
    }

    private void showRooms() {
        // onResume calls this every time, so the old rows must be cleared first; without this,
        // rows would pile up on each return.
        roomList.removeAllViews();
        List<VirtualRoom> rooms = unifiedPortalRegistrationManager.getVirtualRooms();
        VirtualRoom preferredRoom = unifiedPortalRegistrationManager.getPreferredVirtualRoom();
        // The empty view shows for both a null list and an empty list; null returns early, and an
        // empty list simply adds no rows.
        noRooms.setVisibility(rooms == null || rooms.isEmpty() ? View.VISIBLE : View.GONE);
        if (rooms == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final VirtualRoom room : rooms) {
            View row = inflater.inflate(R.layout.my_meeting_room_item, roomList, false);
            TextView name = row.findViewById(R.id.my_meeting_room_name);
            TextView number = row.findViewById(R.id.my_meeting_room_number);
            View preferred = row.findViewById(R.id.my_meeting_room_preferred);
            View join = row.findViewById(R.id.my_meeting_room_join);

            // A room with an empty name shows its number in both fields; for example, number 8001
            // and no name displays 8001 twice.
            name.setText(TextUtils.isEmpty(room.getName()) ? room.getNumber() : room.getName());
            number.setText(room.getNumber());
            // TextUtils.equals compares the ids without failing on null, and it treats two null
            // ids as equal.
            boolean isPreferred = preferredRoom != null && TextUtils.equals(preferredRoom.getId(), room.getId());
            preferred.setVisibility(isPreferred ? View.VISIBLE : View.GONE);
            // Each lambda captures its own loop variable, so a button always joins the room of its
            // own row.
            join.setOnClickListener(v -> joinMeeting(room));
            roomList.addView(row);
        }
    }

    /**
     * Starts a meeting in the room, on the configured portal, as the signed-in user.
     */
    private void joinMeeting(VirtualRoom room) {
        // A new handler is created for each tap, bound to this activity. Only the room number, the
        // username, the portal URL, the portal configuration and the branding URL come from state;
        // the other arguments are fixed nulls, empty strings and two constant flags.
        joinMeetingHandlerFactoryLazy.get().createJoinMeetingHandler(this).joinMeeting(
                room.getNumber(),
                null,
                credentialsManager.getUsername(CredentialsType.UNIFIED_PORTAL),
                "",
                "",
                "",
                PreferencesUtil.getUnifiedPortalServerURL(FlareApplication.getDefaultSharedPreferences(this)),
                false,
                true,
                unifiedPortalRegistrationManager.getCurrentPortalConfiguration(),
                null,
                null,
                unifiedPortalRegistrationManager.getBrandingPortalUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes this screen, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
