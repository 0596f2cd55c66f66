/*
 * Shows the bridged lines list, taking every row and the row count from BridgeLineManager by
 * position. The constructor registers the adapter as a BridgedCallListener on the manager, and
 * onDestroy removes it. A data update from the manager calls refreshList, which has the manager
 * rebuild its items and then rebinds every row. The view type is the row's BridgedLineItemType
 * ordinal, which onCreateViewHolder decodes to pick the layout and holder. Holders report taps
 * back by position through BridgeLineItemActionListener. The adapter turns them into
 * BridgedCallActionListener calls carrying the call, or the owner and contact.
 */
package com.jaltatia.android.flare.voip.bla;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.Destroyable;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.contact.Contact;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BridgedLinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BridgedCallListener, BridgeLineItemActionListener, Destroyable {

    private final Set<BridgedCallActionListener> bridgedCallActionListeners = new CopyOnWriteArraySet<>();
    private final BridgeLineManager bridgeLineManager;
    private final ContactFormatter contactFormatter;

    /**
     * Because the manager now holds this adapter as a listener, onDestroy must run to unregister
     * it.
     */
    BridgedLinesAdapter(BridgeLineManager bridgeLineManager, ContactFormatter contactFormatter) {
        this.bridgeLineManager = bridgeLineManager;
        this.contactFormatter = contactFormatter;

        bridgeLineManager.addListener(this);
    }

    private void notifyOwnerActionPerformed(String lineOwner, Contact lineOwnerContact) {
        for (BridgedCallActionListener listener : bridgedCallActionListeners) {
            listener.onAppearanceActionPerformed(lineOwner, lineOwnerContact);
        }
    }

    private void notifyCallActionPerformed(Call call) {
        for (BridgedCallActionListener listener : bridgedCallActionListeners) {
            listener.onCallActionPerformed(call);
        }
    }

    private void notifyCallSelected(Call call) {
        for (BridgedCallActionListener listener : bridgedCallActionListeners) {
            listener.onCallRowSelected(call);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Reverses getItemViewType, so the holder class always matches the item type at that
        // position.
        switch (BridgedLineItemType.getBridgedLineItemType(viewType)) {
            case CALL:
                View callView = inflater.inflate(R.layout.bridged_lines_call_list_item, parent, false);
                return new BridgedLinesCallListItemHolder(callView, contactFormatter);

            case HEADER:
                View ownerAppearanceView = inflater.inflate(R.layout.bridged_lines_owner_item, parent, false);
                return new BridgedLinesOwnerItemHolder(ownerAppearanceView, bridgeLineManager);

            case EMPTY:
            default:
                View emptyView = inflater.inflate(R.layout.bridged_lines_no_call_item, parent, false);
                return new BridgedLinesNoCallItemHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BridgedLineItem item = bridgeLineManager.getItemWithPosition(position);

        // The cast requires that every holder created above is a BridgeLineItemHolder. The adapter
        // passes itself so that the holder can report actions by position.
        BridgeLineItemHolder viewHolder;
        viewHolder = (BridgeLineItemHolder) holder;
        viewHolder.holderBindWithItem(item, this);
    }

    @Override
    public int getItemCount() {
        return bridgeLineManager.getItemCount();
    }

    /**
     * The manager rebuilds its items first, so the positions read during the rebind already refer
     * to the new list.
     */
    public void refreshList() {
        bridgeLineManager.refreshList();
        notifyDataSetChanged();
    }

    public int getAllCallCount() {
        return bridgeLineManager.getAllCallCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a CALL item yields 1, which onCreateViewHolder maps back to CALL and the call
        // layout.
        return bridgeLineManager.getItemWithPosition(position).getType().ordinal();
    }

    @Override
    public void onBridgedCallDataUpdated() {
        refreshList();
    }

    public void addListener(BridgedCallActionListener bridgedCallActionListener) {
        bridgedCallActionListeners.add(bridgedCallActionListener);
    }

    public void removeListener(BridgedCallActionListener bridgedCallActionListener) {
        bridgedCallActionListeners.remove(bridgedCallActionListener);
    }

    /**
     * EMPTY rows produce no notification; only call and header rows are forwarded.
     */
    @Override
    public void onLineItemActionPerformedAt(int position) {
        BridgedLineItem item = bridgeLineManager.getItemWithPosition(position);

        if (BridgedLineItemType.CALL == item.getType()) {
            notifyCallActionPerformed(item.getCall());
        } else if (BridgedLineItemType.HEADER == item.getType()) {
            notifyOwnerActionPerformed(item.getLineOwner(), item.getLineOwnerContact());
        }
    }

    /**
     * Forwards whatever getCall returns. For a header or empty row that is null, so listeners
     * receive null.
     */
    @Override
    public void onLineItemSelectedAt(int position) {
        notifyCallSelected(bridgeLineManager.getItemWithPosition(position).getCall());
    }

    @Override
    public void onDestroy() {
        bridgeLineManager.removeListener(this);
    }

    /**
     * Joining needs no list update here; the list only changes on data-updated events.
     */
    @Override
    public void onBridgedCallJoined(Call call) {
    }
}
