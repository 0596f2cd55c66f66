/*
 * Shows the "call as" picker. It has a "me" row, one row per active bridge line owner, and three
 * rows in total beyond the owners. The kind of each position comes from CallAsRowType, based on
 * the owner count read live from BridgeLineManager. Tapping a me or owner row updates
 * selectedOwner, tells every registered BridgeLineOwnerSelectionListener, and rebinds the whole
 * list to move the checkmark. The reset-to-me switch row updates resetToMe and reports that
 * separately. The owning screen should call setSelectedOwner and setResetToMe before binding,
 * because binding reads both.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BridgeOwnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows besides the owners. With 2 owners, getItemCount returns 3 + 2 = 5.
     */
    private static final int OWNER_PLUS_ITEMS = 3;
    private final Logger log = LoggerFactory.getLogger(BridgeOwnerListAdapter.class);
    private final BridgeLineManager bridgeLineManager;
    /**
     * A copy-on-write set: registering the same listener twice keeps one entry. A listener may
     * also add or remove listeners while being notified without disturbing the loop in progress.
     */
    private final Set<BridgeLineOwnerSelectionListener> bridgeLineOwnerSelectionListeners = new CopyOnWriteArraySet<>();
    /**
     * An empty string means the user is calling as "me"; otherwise it holds an owner string from
     * BridgeLineManager. It must be non-null before binding, because onBindViewHolder dereferences
     * it.
     */
    private String selectedOwner;
    private boolean resetToMe;

    public BridgeOwnerListAdapter(BridgeLineManager bridgeLineManager) {
        this.bridgeLineManager = bridgeLineManager;
    }

    public void setSelectedOwner(String selectedOwner) {
        this.selectedOwner = selectedOwner;
    }

    public void setResetToMe(boolean resetToMe) {
        this.resetToMe = resetToMe;
    }

    public void addListener(BridgeLineOwnerSelectionListener bridgeLineOwnerSelectionListener) {
        bridgeLineOwnerSelectionListeners.add(bridgeLineOwnerSelectionListener);
    }

    public void removeListener(BridgeLineOwnerSelectionListener bridgeLineOwnerSelectionListener) {
        bridgeLineOwnerSelectionListeners.remove(bridgeLineOwnerSelectionListener);
    }

    /**
     * Every row type shares one layout. The holder shows or hides its title, checkmark and switch
     * depending on which bind method is used.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bridge_line_call_as_item, parent, false);
        return new BridgeLineCallAsListItemHolder(view, view.getContext().getResources());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The owner count is read again on every bind, so rows follow the manager's current list.
        // The adapter still needs notifyDataSetChanged when that list changes.
        int numberOfActiveOwners = bridgeLineManager.getOwnerCount();
        BridgeLineCallAsListItemHolder lineItemHolder = (BridgeLineCallAsListItemHolder) holder;

        CallAsRowType rowType = CallAsRowType.getCallAsRowTypeForIndex(position, numberOfActiveOwners);

        switch (rowType) {
            case ME:
                // The me row is checked exactly when no owner string is selected.
                lineItemHolder.holderBindWithItem(bridgeLineManager.getMeText(), selectedOwner.isEmpty());
                break;
            case LINE_OWNER:
                String owner = getOwnerForPosition(position);
                // The owner row is checked when its owner string equals selectedOwner. The label
                // shown is the manager's display name, not the raw owner string.
                lineItemHolder.holderBindWithItem(bridgeLineManager.getOwnerDisplayName(owner), selectedOwner.equals(owner));
                break;
            case EMPTY:
                lineItemHolder.holderBindEmptyRow();
                break;
            case RESET_SWITCH:
                lineItemHolder.holderBindWithItem(resetToMe);
                break;
        }
    }

    @Override
    public int getItemCount() {
        int numberOfActiveOwners = bridgeLineManager.getOwnerCount();
        return OWNER_PLUS_ITEMS + numberOfActiveOwners;
    }

    /**
     * Example: position 1 maps to owner index 0 and position 3 to owner index 2.
     */
    private String getOwnerForPosition(int position) {
        // owner positions start with position 1, so we have to subtract in order to get 'real' owner index
        return bridgeLineManager.getOwnerAtPosition(position - 1);
    }

    /**
     * Only me and owner rows change the selection. Taps on the empty or reset rows are logged and
     * otherwise ignored.
     */
    private void itemSelectedAtIndex(int index) {
        log.debug("Item selected {}", index);

        CallAsRowType rowType = CallAsRowType.getCallAsRowTypeForIndex(index, bridgeLineManager.getOwnerCount());
        if (rowType == CallAsRowType.ME) {
            selectedOwner = "";
            notifyOwnerChanged();
            // A full rebind is needed because the checkmark has to leave the previously selected
            // row as well as appear on the new one.
            notifyDataSetChanged();
        } else if (rowType == CallAsRowType.LINE_OWNER) {
            selectedOwner = getOwnerForPosition(index);
            notifyOwnerChanged();
            notifyDataSetChanged();
        }
    }

    private void notifyResetToMeStateChanged(boolean resetToMeState) {
        for (BridgeLineOwnerSelectionListener listener : bridgeLineOwnerSelectionListeners) {
            listener.onBridgeLineResetToMeStateChanged(resetToMeState);
        }
    }

    private void notifyOwnerChanged() {
        for (BridgeLineOwnerSelectionListener listener : bridgeLineOwnerSelectionListeners) {
            listener.onBridgeLineOwnerChanged(selectedOwner);
        }
    }

    private String getSwitchStateString(Switch resetSwitch, View itemView) {
        if (resetSwitch.isChecked()) {
            return itemView.getContext().getString(R.string.on);
        } else {
            return itemView.getContext().getString(R.string.off);
        }
    }

    /**
     * Holders are reused across row types, so each bind method resets the views it relies on:
     * background, switch visibility, checkmark and clickability.
     */
    private class BridgeLineCallAsListItemHolder extends RecyclerView.ViewHolder {

        private final Resources resources;
        private final TextView mainTitle;
        private final ImageView checkMark;
        private final Switch resetToMeSwitch;

        public BridgeLineCallAsListItemHolder(View itemView, Resources resources) {
            super(itemView);

            mainTitle = itemView.findViewById(R.id.owner_title);
            resetToMeSwitch = itemView.findViewById(R.id.reset_to_me);
            checkMark = itemView.findViewById(R.id.checkmark);
            this.resources = resources;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = getAdapterPosition();

                    log.debug("Bridge line owner picked: {}", index);

                    // NO_POSITION is returned while the row is being removed or before layout has
                    // placed it. In that case the tap is dropped instead of being mapped to a
                    // wrong row.
                    if (index != RecyclerView.NO_POSITION) {
                        itemSelectedAtIndex(index);
                        // Marks the tapped row as selected for accessibility right away; the
                        // rebind requested by itemSelectedAtIndex sets the same description again.
                        view.setContentDescription(resources.getString(R.string.call_as_selected_1_params_desc, mainTitle.getText()));
                    }
                }
            });


            // The switch both stores the new state in the adapter and forwards it. Programmatic
            // setChecked calls that change the state, such as the one in the reset-row bind, also
            // trigger this listener.
            resetToMeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    resetToMe = isChecked;
                    notifyResetToMeStateChanged(isChecked);
                }
            });
        }

        public void holderBindWithItem(String item, boolean selected) {
            itemView.setBackgroundColor(resources.getColor(R.color.off_white));
            resetToMeSwitch.setVisibility(View.GONE);
            // Makes the row clickable again, because the holder may last have been bound as the
            // non-clickable reset row.
            itemView.setClickable(true);

            mainTitle.setText(item);
            checkMark.setVisibility(ViewUtil.visibleOrGone(selected));
            if (selected) {
                itemView.setContentDescription(resources.getString(R.string.call_as_selected_1_params_desc, mainTitle.getText()));
            } else {
                itemView.setContentDescription(mainTitle.getText());
            }
        }

        /**
         * The reset row is not clickable as a whole; its state changes only through the switch.
         */
        public void holderBindWithItem(boolean resetToMe) {
            itemView.setBackgroundColor(resources.getColor(R.color.off_white));

            mainTitle.setText(resources.getString(R.string.bridge_line_reset_to_me));
            resetToMeSwitch.setVisibility(View.VISIBLE);
            checkMark.setVisibility(View.GONE);

            resetToMeSwitch.setChecked(resetToMe);

            itemView.setContentDescription(mainTitle.getText());
            itemView.setClickable(false);
        }

        /**
         * The spacer row uses a light gray background to separate it from the off-white rows
         * around it.
         */
        public void holderBindEmptyRow() {
            mainTitle.setText("");
            itemView.setBackgroundColor(resources.getColor(R.color.light_gray));
            checkMark.setVisibility(View.GONE);
            resetToMeSwitch.setVisibility(View.GONE);
        }
    }
}
