/*
 * Shows the owner row of the bridged lines list. The constructor caches the owner presence icon,
 * the title and the add-session button, and holderBindWithItem fills them from a BridgedLineItem.
 * The title text comes from BridgeLineManager. A tap on the add button reports this row's position
 * to the listener supplied at bind time.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * ViewHolder for the line owner item within the bridged lines list.
 */
public class BridgedLinesOwnerItemHolder extends RecyclerView.ViewHolder implements BridgeLineItemHolder {
    private final Logger log = LoggerFactory.getLogger(BridgedLinesOwnerItemHolder.class);

    private final BridgeLineManager bridgeLineManager;
    private final ImageView ownerPresence;
    private final TextView ownerTitle;
    private final ImageButton addSession;
    private final Resources resources;

    BridgedLinesOwnerItemHolder(View v, BridgeLineManager bridgeLineManager) {
        super(v);
        this.bridgeLineManager = bridgeLineManager;
        // Views are found once per holder and reused across binds. The casts throw if these ids
        // name other widget types in the layout.
        ownerPresence = (ImageView) itemView.findViewById(R.id.owner_presence);
        ownerTitle = (TextView) itemView.findViewById(R.id.owner_title);
        addSession = (ImageButton) itemView.findViewById(R.id.add_session);
        resources = v.getResources();
    }

    @Override
    public void holderBindWithItem(BridgedLineItem item, final BridgeLineItemActionListener bridgeLineItemActionListener) {
        ownerTitle.setText(bridgeLineManager.getOwnerDisplayName(item.getLineOwner(), item.getLineOwnerContact()));
        // Presence is drawn only when the item has an owner contact; otherwise the icon is left as
        // it was.
        if (item.getLineOwnerContact() != null) {
            PresenceUtil.displayPresenceForContact(item.getLineOwnerContact(), ownerPresence, resources);
        }
        // Every bind replaces the previous listener with a new one, so a recycled holder always
        // reports to the latest listener.
        addSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it reflects any
                // moves since binding. NO_POSITION, returned while the holder is detached or
                // awaiting layout, is logged but not reported.
                int pos = getAdapterPosition();
                log.debug("Bridge line owner add call clicked: {}", pos);
                if (pos != RecyclerView.NO_POSITION) {
                    bridgeLineItemActionListener.onLineItemActionPerformedAt(pos);
                }
            }
        });
    }
}
