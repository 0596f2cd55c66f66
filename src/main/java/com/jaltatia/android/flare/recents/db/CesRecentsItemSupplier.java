package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemSupplier;
import com.jaltatia.android.flare.util.ObjectUtil;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation for retrieval of {@link RecentsItem}s from the CES recents handler.
 */
@Singleton
public class CesRecentsItemSupplier implements RecentsItemSupplier {

    /**
     * The maximum number of CES recents that we are interested in looking at when building
     * the recents list.
     */
    public static final int MAX_CES_CALL_LOGS = 50;

    @Inject
    protected CesRecentsHandler recentsHandler;

    @Inject
    protected Capabilities capabilities;

    /**
     * Used by Dagger to instantiate this supplier.
     */
    @Inject
    public CesRecentsItemSupplier(){
    }

    @Override
    public int getMaxCallLogs() {
        return MAX_CES_CALL_LOGS;
    }

    /**
     * Left empty because the CES handler already starts contact matching when it stores a new
     * item.
     */
    @Override
    public void resolveContactForRecentsItem(RecentsItem recentsItem) {
        // nothing to do
    }

    /**
     * Left empty because CES items enter the store only through server updates, not through this
     * supplier.
     */
    @Override
    public void add(RecentsItem recentsItem) {
        // nothing to do
    }

    @Override
    public void delete(RecentsItem recentsItem) {
        // This goes to the handler's server delete, which also removes the local copy at once.
        recentsHandler.delete(Collections.singleton(recentsItem.getID()));
    }

    @Override
    public void deleteLocalOnly(RecentsItem recentsItem) {
        recentsHandler.deleteLocalOnly(Collections.singleton(recentsItem.getID()));
    }

    @Override
    public List<RecentsItem> getAll() {
        return recentsHandler.getAll();
    }

    @Override
    public void deleteAll() {
        recentsHandler.deleteAll();
    }

    @Override
    public void deleteAllLocalOnly() {
        recentsHandler.deleteAllLocalOnly();
    }

    @Override
    public void markAsRead(Set<String> ids) {
        recentsHandler.markAsRead(ids);
    }

    @Override
    public boolean isDeleteCapabilityAvailable() {
        // The capability check covers server-side history deletion; deleteLocalOnly does not
        // depend on it.
        return capabilities.can(Capabilities.Capability.CES_DELETE_HISTORY);
    }

    @Override
    public String toString() {
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }

}
