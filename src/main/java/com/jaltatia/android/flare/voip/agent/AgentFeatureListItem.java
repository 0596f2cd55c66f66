/*
 * Holds one row of the availability list: a fixed label and feature type, a mutable check mark,
 * and the AgentWorkMode derived from the type when the item is built. AgentFeatureListAdapter
 * compares that work mode with the agent's current mode to move the check mark.
 */
package com.jaltatia.android.flare.voip.agent;

import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentWorkMode;

public class AgentFeatureListItem {

    private final String label;
    private final AgentFeatureType type;
    private boolean isChecked;
    private AgentWorkMode workMode;

    public AgentFeatureListItem(AgentFeatureType type, String label, boolean isChecked) {
        this.label = label;
        this.isChecked = isChecked;
        this.type = type;
        setWorkModeByFeatureType(type);
    }

    private void setWorkModeByFeatureType(AgentFeatureType type) {
        switch (type) {
            case MANUAL_IN: {
                workMode = AgentWorkMode.MANUAL_IN;
                break;
            }
            case AUTO_IN: {
                workMode = AgentWorkMode.AUTO_IN;
                break;
            }
            // Types other than the two availability ones map to NONE, so they never match AUTO_IN
            // or MANUAL_IN in switchCheckMark.
            default: {
                workMode = AgentWorkMode.NONE;
                break;
            }
        }
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public AgentFeatureType getType() {
        return this.type;
    }

    public AgentWorkMode getWorkMode() {
        return this.workMode;
    }

}
