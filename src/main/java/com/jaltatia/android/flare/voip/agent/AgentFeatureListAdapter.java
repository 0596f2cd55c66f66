/*
 * Backs a checkable list of agent availability choices, limited to AUTO_IN and MANUAL_IN features.
 * setupValues rebuilds the rows from the agent manager and sets their check marks from the stored
 * prefs_agent_availability_auto flag. switchCheckMark later re-checks the rows from the current
 * work mode and redraws. getCount, getItem and getView all read the adapter's own list rather than
 * ArrayAdapter's storage, which the constructor leaves empty.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentWorkMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AgentFeatureListAdapter extends ArrayAdapter<AgentFeatureListItem> {


    private final AgentManager agentManager;
    private String autoIn , manualIn;
    private static final int AGENT_FEATURE_ITEM_ROW_LAYOUT = R.layout.agent_feature_list_item;
    /**
     * Copy-on-write list, so each iteration sees a snapshot, and every add or clear copies the
     * backing array.
     */
    private final List<AgentFeatureListItem> agentFeaturesList = new CopyOnWriteArrayList<>();
    private SharedPreferences sharedPreferences;

    public AgentFeatureListAdapter(Context context, AgentManager agentManager, SharedPreferences sharedPreferences) {
        super(context, AGENT_FEATURE_ITEM_ROW_LAYOUT);
        this.agentManager = agentManager;
        autoIn = context.getString(R.string.auto_in);
        manualIn = context.getString(R.string.manual_in);
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public int getCount() {
        return agentFeaturesList.size();
    }

    @Override
    public AgentFeatureListItem getItem(int position) {
        return agentFeaturesList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        AgentFeatureListItem agentFeatureListItem = agentFeaturesList.get(position);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (convertView == null) {

            convertView = inflater.inflate(AGENT_FEATURE_ITEM_ROW_LAYOUT, parent, false);

        }

        ButterKnife.bind(this, convertView);
        // The row's item is stored as the view tag and is replaced whenever a recycled view is
        // reused for another position.
        convertView.setTag(agentFeatureListItem);

        CheckedTextView mode = convertView.findViewById(R.id.ready_mode);
        mode.setText(agentFeatureListItem.getLabel());
        mode.setChecked(agentFeatureListItem.isChecked());

        return convertView;
    }

    public void setupValues() {
        agentFeaturesList.clear();
        List<AgentFeature> availableAgentFeatures = agentManager.getAvailableAgentFeatures();
        // A missing key reads as false, so MANUAL_IN starts checked until the flag is saved. For
        // example, a flag of true checks AUTO_IN and unchecks MANUAL_IN.
        boolean prefs_agent_availability_auto = sharedPreferences.getBoolean("prefs_agent_availability_auto", false);
        for (AgentFeature agentFeature: availableAgentFeatures) {
            AgentFeatureType agentFeatureType = agentFeature.getAgentFeatureType();
            if (agentFeatureType == AgentFeatureType.AUTO_IN
                    || agentFeatureType == AgentFeatureType.MANUAL_IN) {
                boolean checked;
                if (agentFeatureType == AgentFeatureType.AUTO_IN) {
                    checked = prefs_agent_availability_auto;
                }
                else {
                    checked = !prefs_agent_availability_auto;
                }

                agentFeaturesList.add(new AgentFeatureListItem(agentFeatureType, getLabel(agentFeatureType), checked));
            }
        }

        // A single row is checked regardless of the flag. For example, if only MANUAL_IN is
        // available and the flag is true, MANUAL_IN is still checked. This method does not call
        // notifyDataSetChanged itself.
        if (agentFeaturesList.size() == 1) {
            agentFeaturesList.get(0).setChecked(true);
        }
    }

    private String getLabel(AgentFeatureType agentFeatureType) {
        // Only AUTO_IN and MANUAL_IN reach here from setupValues; any other type would get an
        // empty label.
        String label = "";
        switch (agentFeatureType) {
            case MANUAL_IN: {
                label = manualIn;
                break;
            }
            case AUTO_IN: {
                label = autoIn;
                break;
            }
        }

        return label;
    }

    public void switchCheckMark() {
        AgentWorkMode agentWorkMode = agentManager.getCurrentAgentWorkMode();

        // Runs only for an AUTO_IN or MANUAL_IN mode with at least two rows. In other modes, or
        // with one row, the marks stay as they are, though the list still redraws. For example,
        // mode AUTO_IN checks the AUTO_IN row and unchecks MANUAL_IN.
        if ((agentWorkMode == AgentWorkMode.AUTO_IN || agentWorkMode == AgentWorkMode.MANUAL_IN) && agentFeaturesList.size() > 1) {
            boolean isChecked;
            for (int i = 0; i < agentFeaturesList.size(); i++) {
                isChecked = agentFeaturesList.get(i).getWorkMode() == agentWorkMode;
                agentFeaturesList.get(i).setChecked(isChecked);
            }
        }

        notifyDataSetChanged();
    }
}
