/*
 * Backs a selectable list with the presence states reported by a SelfPresenceManager. The
 * constructor fills the list and registers the adapter as a presence listener. Each
 * onPresenceChanged refills the list and redraws it, and onDestroy unregisters, which the owner
 * must call to stop the callbacks. Each row shows its own state's icon and label, except a row
 * whose state is automatic while automatic presence is on, which shows the manager's current state
 * instead.
 */
package com.jaltatia.android.flare.presence;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.Destroyable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of presence states for self presence.
 */
public class PresenceArrayAdapter extends ArrayAdapter<PresenceState> implements PresenceChangeListener, Destroyable {

    private static final int PRESENCE_ROW_LAYOUT = R.layout.presence_list_item;
    /**
     * Only the initial capacity of the backing list; more states still fit.
     */
    private static final int MAX_PRESENCE_STATES = 7;

    private final Context context;
    private final SelfPresenceManager selfPresenceManager;

    public PresenceArrayAdapter(Context context, SelfPresenceManager selfPresenceManager) {
        // ArrayAdapter keeps this list and changes it through clear and addAll.
        super(context, PRESENCE_ROW_LAYOUT, new ArrayList<PresenceState>(MAX_PRESENCE_STATES));
        this.context = context;
        this.selfPresenceManager = selfPresenceManager;

        // The list is filled before the adapter registers, so rows exist even if no change ever
        // arrives.
        updateArrayFromSelfPresenceManager();
        selfPresenceManager.addPresenceChangeListener(this);
    }


    public int indexForPresenceState(PresenceState presenceState) {
        // While automatic presence is on, the argument is ignored and UNSPECIFIED is looked up,
        // which gives 0 with the CES state list. The index comes from the manager's list, not this
        // adapter's copy, and is -1 when the state is absent.
        PresenceState queriedState = selfPresenceManager.isAutomaticPresence() ? PresenceState.UNSPECIFIED : presenceState;
        List<PresenceState> presenceStates = selfPresenceManager.getAllPresenceStates();

        return presenceStates.indexOf(queriedState);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a view is inflated only when none is supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.presence_list_item, parent, false);
        }

        PresenceState presenceState = getItem(position);
        // A null entry leaves the recycled row unchanged.
        if (presenceState != null) {
            ImageView iconImageView = (ImageView) convertView.findViewById(R.id.icon);
            CheckedTextView presenceTextView = (CheckedTextView) convertView.findViewById(R.id.presence);
            View divider = convertView.findViewById(R.id.list_divider);

            // the automatic row shows the current state while automatic presence is active
            boolean isAutomatic = presenceState.isAutomatic() && selfPresenceManager.isAutomaticPresence();

            // Each child view is optional; a layout without it just skips that part.
            if (iconImageView != null) {
                if (isAutomatic) {
                    // largeImage is resolved as a drawable resource ID.
                    Drawable presenceIcon = context.getResources().getDrawable(selfPresenceManager.getPresenceState().largeImage);
                    iconImageView.setImageDrawable(presenceIcon);
                } else {
                    iconImageView.setImageDrawable(context.getResources().getDrawable(presenceState.largeImage));
                }
            }

            if (presenceTextView != null) {
                if (isAutomatic) {
                    // The label is the short automatic format string filled with the current
                    // state's text.
                    String automatic = context.getString(R.string.presence_automatic_state_short,
                            context.getString(selfPresenceManager.getPresenceState().text));
                    presenceTextView.setText(automatic);
                } else {
                    presenceTextView.setText(presenceState.text);
                }
            }

            if (divider != null) {
                // Visibility depends only on the row's own state, not on whether automatic
                // presence is active.
                divider.setVisibility(ViewUtil.visibleOrInvisible(presenceState.isAutomatic()));
            }
        }

        return convertView;
    }


    /**
     * When presence changes the array adapter is replenished from the presence manager.
     * First thing it does is clear the list in case it was filled before.
     */
    @Override
    public void onPresenceChanged() {
        updateArrayFromSelfPresenceManager();
        notifyDataSetChanged();
    }

    private void updateArrayFromSelfPresenceManager() {
        // Clearing first keeps states from being duplicated when a change arrives after the rows
        // already exist.
        clear();
        List<PresenceState> presenceStates = selfPresenceManager.getAllPresenceStates();
        addAll(presenceStates);
    }


    @Override
    public void onDestroy() {
        // Must run when the adapter is discarded; otherwise the manager keeps delivering
        // onPresenceChanged to it.
        selfPresenceManager.removePresenceChangeListener(this);
    }
}
