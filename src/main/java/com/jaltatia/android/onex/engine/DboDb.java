/*
 * Declares the storage operations for Dbo wrappers of one server type, including lookup by server
 * ID and bulk deletes filtered by IDs and sync status.
 */
package com.jaltatia.android.onex.engine;

import java.util.List;
import java.util.Set;

/**
 * Interface for DB operations.
 * @param <TServerObj>
 */
public interface DboDb<TServerObj> {
    Dbo<TServerObj> findByServerId(String serverId);
    List<Dbo<TServerObj>> getAll();
    List<Dbo<TServerObj>> getAllNotDeleted();
    void add(Dbo<TServerObj> dbo);
    void update(Dbo<TServerObj> dbo);
    void delete(Dbo<TServerObj> dbo);
    void deleteAll();
    void deleteAll(Set<String> ids, boolean calllog, SyncStatus syncStatus);
}
