/*
 * Watches voicemail entries in the recents list and calls an MwiStatusChangeNotifier when one is
 * added, deleted or changed, or when the whole list is replaced. It registers as a list listener
 * on the RecentsManager and as an item listener on each voicemail item, keeping those item
 * registrations in step with the list. The notifier must be set before voicemail or whole-list
 * events arrive, since those handlers use it with no null check.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemChangeListener;
import com.jaltatia.android.flare.recents.base.RecentsListChangedListener;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.mwi.MwiStatusChangeNotifier;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class MwiStatusProvider implements RecentsListChangedListener, RecentsItemChangeListener {

    private MwiStatusChangeNotifier mwiStatusChangeNotifier;

    private final RecentsManager recentsManager;

    @Inject
    public MwiStatusProvider(RecentsManager recentsManager) {
        this.recentsManager = recentsManager;
        this.recentsManager.addRecentsListChangedListener(this);
        // Subscribes to voicemail items already present; later ones are picked up in
        // recentsItemAdded.
        addListeners();
    }

    public void setMwiStatusChangeNotifier(MwiStatusChangeNotifier mwiStatusChangeNotifier) {
        this.mwiStatusChangeNotifier = mwiStatusChangeNotifier;
    }

    private void addListeners() {
        for (RecentsItem recentsItem : recentsManager.getRecentsItemsMatchingFilter(CallLogType.VOICEMAIL)) {
            recentsItem.addRecentsItemChangeListener(this);
        }
    }


    @Override
    public void recentsItemAdded(RecentsItem recentsItem) {
        if (recentsItem.isVoicemail()) {
            mwiStatusChangeNotifier.notifyOnMwiStatusChanged();
            // Only voicemail items get an item listener, matching the VOICEMAIL filter used in
            // addListeners.
            recentsItem.addRecentsItemChangeListener(this);
        }
    }

    @Override
    public void recentsItemDeleted(RecentsItem recentsItem) {
        if (recentsItem.isVoicemail()) {
            // Unsubscribing before the notify means the deleted item stops reporting changes.
            recentsItem.removeRecentsItemChangeListener(this);
            mwiStatusChangeNotifier.notifyOnMwiStatusChanged();
        }
    }

    @Override
    public void entireRecentsListChanged() {
        // Removing first means addListeners starts with no registration on each current voicemail
        // item.
        for (RecentsItem item : recentsManager.getRecentsItemsMatchingFilter(CallLogType.VOICEMAIL)) {
            item.removeRecentsItemChangeListener(this);
        }
        addListeners();
        mwiStatusChangeNotifier.notifyOnMwiStatusChanged();
    }

    /**
     * Notifies about an MWI status change when a voicemail item changes.
     */
    @Override
    public void recentsItemChanged(RecentsItem recentsItem) {
        // Non-voicemail items still reach here if subscribed elsewhere, so they are ignored.
        if (recentsItem.isVoicemail()) {
            mwiStatusChangeNotifier.notifyOnMwiStatusChanged();
        }
    }
}
