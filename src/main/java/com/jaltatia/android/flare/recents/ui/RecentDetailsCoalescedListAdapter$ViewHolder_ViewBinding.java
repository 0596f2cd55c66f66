/*
 * Looks up each view that RecentDetailsCoalescedListAdapter.ViewHolder needs from its item view
 * and writes it straight into the holder's fields, then resolves the two text colors from the
 * view's context. unbind() reverses this by clearing the view fields. It can run only once per
 * binding instance. The color ints stay set after unbind, since only view references are cleared.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class RecentDetailsCoalescedListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecentDetailsCoalescedListAdapter.ViewHolder target;

    @UiThread
    public RecentDetailsCoalescedListAdapter$ViewHolder_ViewBinding(RecentDetailsCoalescedListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once with the quoted field description if the id is missing from
        // the inflated layout or the view has a different type, so a layout change surfaces when
        // the row is created.
        target.ivCallLogType = Utils.findRequiredViewAsType(source, R.id.iv_call_log_type, "field 'ivCallLogType'", ImageView.class);
        target.callerType = Utils.findRequiredViewAsType(source, R.id.recents_details_caller_type, "field 'callerType'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.recents_details_time, "field 'time'", TextView.class);
        target.recentOwnerLabel = Utils.findRequiredViewAsType(source, R.id.recent_details_owner_label, "field 'recentOwnerLabel'", TextView.class);
        target.recentBlaImage = Utils.findRequiredViewAsType(source, R.id.recent_details_bla_image, "field 'recentBlaImage'", ImageView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.recents_details_duration, "field 'duration'", TextView.class);
        target.deleteVoicemailButton = Utils.findRequiredViewAsType(source, R.id.recents_details_delete_button, "field 'deleteVoicemailButton'", ImageButton.class);
        // The colors are copied once as plain ints from the item view's context, so they are not
        // refreshed by later theme changes and need no clearing in unbind.
        Context context = source.getContext();
        target.presenceRed = ContextCompat.getColor(context, R.color.presence_red);
        target.blueGray = ContextCompat.getColor(context, R.color.blue_gray);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentDetailsCoalescedListAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCallLogType = null;
        target.callerType = null;
        target.time = null;
        target.recentOwnerLabel = null;
        target.recentBlaImage = null;
        target.duration = null;
        target.deleteVoicemailButton = null;
    }
}
