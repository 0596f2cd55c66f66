/*
 * Shows a list of operation codes parsed from strings of the form code:name. The constructor turns
 * the given set into a TreeMap keyed by the integer code, so rows appear in ascending code order
 * whatever order the set has. Each row shows the name, and tapping it passes the code as a string
 * to the listener. For the aux reason type, a row is checked when its code matches the agent's
 * pending code, or the current code when none is pending.
 */
package com.jaltatia.android.flare.voip.agent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AgentOperationCodeListAdapter extends RecyclerView.Adapter {

    private final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * The TreeMap sorts by code and keeps one name per code; if two entries share a code, the one
     * put last wins.
     */
    private final Map<Integer, String> agentOperationCodesMap = new TreeMap<>();
    private AgentEnterOperationCodeListener mOperationCodelistener;
    private final AgentManager agentManager;
    private final AgentOperationType agentOperationType;

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.reason_name) CheckedTextView reasonName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Initialize the dataset of the Adapter
     * @param dataset
     * @param listener
     */
    public AgentOperationCodeListAdapter(AgentManager agentManager, AgentOperationType agentOperationType, Set<String> dataset, AgentEnterOperationCodeListener listener) {
        this.agentManager = agentManager;
        this.agentOperationType = agentOperationType;
        mOperationCodelistener = listener;
        updateReasonCodeMap(dataset);
    }

    /**
     * Example: "7:Lunch" maps 7 to Lunch. The code is parsed before the size check, so a
     * non-numeric entry without a name is logged as a parse failure rather than a missing name.
     */
    private void updateReasonCodeMap(Set<String> dataset) {
        for (String eachString : dataset) {
            List<String> splittedStrings = StringUtil.splitStringByCharacter(eachString, ':');
            try {
                int reasonCode = Integer.parseInt(splittedStrings.get(0));
                // An entry with no ':' gives a single-element list; it is logged and skipped.
                if (splittedStrings.size() < 2) {
                    log.error("Missing name for reasonCode={} for agentOperation={}", reasonCode, agentOperationType);
                    continue;
                }
                agentOperationCodesMap.put(reasonCode, splittedStrings.get(1));
            } catch (NumberFormatException exception) {
                log.error("Failed to get integer from reasonCode={} for agentOperation={}", splittedStrings.get(0), agentOperationType);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logout_reason_code_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows map to keys by their place in the sorted key order, so position 0 holds the
        // smallest code.
        final int reasonCode = (Integer) agentOperationCodesMap.keySet().toArray()[position];
        viewHolder.reasonName.setText(agentOperationCodesMap.get(reasonCode));
        // Only the aux list sets a checked state; other operation types never call setChecked
        // here.
        if (agentOperationType == AgentOperationType.SET_AUX_REASON_CODE) {
            final int pendingReasonCode = agentManager.getPendingReasonCode();
            final int currentReasonCode = agentManager.getReasonCode();
            // -1 means no pending reason code, so the current one is shown as selected
            boolean condition = (reasonCode == (pendingReasonCode == -1 ? currentReasonCode : pendingReasonCode));
            viewHolder.reasonName.setChecked(condition);
        }
        // The code goes back as its decimal string, which the activity parses again for logout and
        // aux.
        viewHolder.reasonName.setOnClickListener(view -> mOperationCodelistener.onAgentEnterOperationCode(Integer.toString(reasonCode)));
    }

    @Override
    public int getItemCount() {
        return agentOperationCodesMap.size();
    }
}
