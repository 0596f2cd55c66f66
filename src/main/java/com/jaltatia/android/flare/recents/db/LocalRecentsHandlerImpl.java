/*
 * Singleton local recents handler that wraps the injected LocalCallLogDAO in a LocalCallDAOHandler
 * and passes it to RecentsDboHandler.
 */
package com.jaltatia.android.flare.recents.db;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalRecentsHandlerImpl extends RecentsDboHandler implements LocalRecentsHandler{

    @Inject
    public LocalRecentsHandlerImpl(LocalCallLogDAO dao) {
        super(new LocalCallDAOHandler(dao));
    }

}
