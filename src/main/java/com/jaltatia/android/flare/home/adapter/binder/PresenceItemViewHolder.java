/*
 * Row view holder that shows a contact's presence icon and redraws it whenever the presence
 * tracker reports a change for a contact it was registered with.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

public class PresenceItemViewHolder extends ClickableViewHolder implements PresenceSubscriptionListener {

    @BindView(R.id.ivPresence)
    protected ImageView ivPresence;

    /**
     * Read once from the view in the constructor and reused for every redraw.
     */
    protected final Resources resources;

    PresenceItemViewHolder(View view, ClickableViewHolder.OnClickListener onClickListener) {
        super(view, onClickListener);
        resources = view.getResources();
    }

    /**
     * Unregisters this holder from the tracker. onPresenceUpdated draws whatever contact it
     * receives, so a holder still registered for an earlier contact could overwrite the icon of
     * the row it now shows.
     */
    void clearPreviousPresenceListener(BuddyPresenceTracker buddyPresenceTracker) {
        buddyPresenceTracker.removePresenceListener(this);
    }

    /**
     * Registers first, then draws the current presence immediately so the icon is right before any
     * update arrives.
     */
    void requestForPresence(Contact contact, BuddyPresenceTracker buddyPresenceTracker) {
        buddyPresenceTracker.addPresenceListener(contact, this);
        PresenceUtil.displayPresenceForContact(contact, ivPresence, resources);
    }

    @Override
    public void onPresenceUpdated(Contact contact, Presence presence) {
        PresenceUtil.displayPresenceForContact(contact, ivPresence, resources);
    }
}
