/*
 * Shows the manager's team buttons as rows, kept in a local list copied from the keys of the
 * manager's contact map. The constructor fills that list and registers the adapter with the
 * manager, so each change refills the list and redraws every row. Binding reads each button's
 * status and display name, and forwards taps and long presses to a click handler that is set after
 * construction; events are dropped while no handler is set. destroy undoes the registration made
 * in the constructor.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.clientservices.call.feature.TeamButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Rows of the team button list: the owner's name, extension and status, with a button to answer or
 * call. The rows follow the team buttons of the {@link TeamButtonManager}.
 */
public class TeamButtonListAdapter extends RecyclerView.Adapter<TeamButtonListAdapter.ViewHolder>
        implements TeamButtonManagerImpl.TeamButtonHandler {

    private final Context context;
    private final TeamButtonManager teamButtonManager;
    /**
     * Row order is the iteration order of the map's key set. The copy keeps positions fixed
     * between change notifications.
     */
    private final List<TeamButton> teamButtons = new ArrayList<>();
    private TeamButtonItemClickHandler teamButtonItemClickHandler;

    @Inject
    public TeamButtonListAdapter(@ApplicationContext Context context, TeamButtonManager teamButtonManager) {
        this.context = context;
        this.teamButtonManager = teamButtonManager;
        // The list is filled before registering, so the first layout already has rows without
        // waiting for a change event.
        teamButtons.addAll(teamButtonManager.getTeamButtonContactMap().keySet());
        teamButtonManager.addTeamButtonHandler(this);
    }

    public void setTeamButtonItemClickHandler(TeamButtonItemClickHandler teamButtonItemClickHandler) {
        this.teamButtonItemClickHandler = teamButtonItemClickHandler;
    }

    /**
     * Stops following the team buttons; the adapter is not used after this.
     */
    public void destroy() {
        teamButtonManager.removeTeamButtonHandler(this);
        teamButtonItemClickHandler = null;
    }

    @Override
    public void handleTeamButtonsChanged() {
        // The list is rebuilt whole rather than diffed, so notifyDataSetChanged rebinds every
        // visible row.
        teamButtons.clear();
        teamButtons.addAll(teamButtonManager.getTeamButtonContactMap().keySet());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_button_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TeamButton teamButton = teamButtons.get(position);
        TeamButtonStatus status = TeamButtonStatus.getTeamButtonStatus(teamButton);
        holder.name.setText(teamButtonManager.getDisplayNameForTeamButton(teamButton));
        holder.extension.setText(teamButton.getOwnerExtension());
        holder.status.setText(status.getTeamStatusID());
        holder.status.setTextColor(ContextCompat.getColor(context, status.getStatusColorID()));
        // The button is enabled if either action is possible. Its image shows the pickup icon only
        // in the INCOMING_CALL status.
        boolean canAct = TeamButtonUtil.canAnswerTeamButtonIncomingCall(teamButton)
                || TeamButtonUtil.canSpeedDialTeamButton(teamButton);
        holder.infoButton.setEnabled(canAct);
        holder.infoButton.setImageResource(status == TeamButtonStatus.INCOMING_CALL
                ? R.drawable.ic_incoming_call_answer_pickup : R.drawable.ic_common_call_voice24);

        // Listeners are set again on each bind because holders are reused. Each lambda captures
        // this position's button, so a recycled row never reports the button it showed before.
        holder.infoButton.setOnClickListener(v -> {
            if (teamButtonItemClickHandler != null) {
                teamButtonItemClickHandler.onTeamButtonItemInfoClicked(teamButton);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (teamButtonItemClickHandler != null) {
                teamButtonItemClickHandler.onTeamButtonItemDetailClicked(teamButton);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed when nobody listens.
            if (teamButtonItemClickHandler == null) {
                return false;
            }
            int[] coords = new int[2];
            // coords holds x then y in window coordinates, so coords[1] is the row's top edge.
            v.getLocationInWindow(coords);
            teamButtonItemClickHandler.onTeamButtonItemLongClicked(teamButton, coords[1]);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return teamButtons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView extension;
        final TextView status;
        final ImageView infoButton;

        /**
         * Child views are looked up once per inflated row, not on every bind.
         */
        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.team_button_name);
            extension = view.findViewById(R.id.team_button_extension);
            status = view.findViewById(R.id.team_button_status);
            infoButton = view.findViewById(R.id.team_button_info);
        }
    }
}
