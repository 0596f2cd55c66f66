package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;

/**
 * interface for interaction with local call log data
 */

public interface LocalRecentsHandler extends RecentsHandler{
    /**
     * Saves one local call entry.
     */
    public void add(Dbo<RecentsItem> localCall);
    /**
     * Number of stored local call entries.
     */
    public long getCount();
}
