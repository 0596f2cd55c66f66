/*
 * Declares CRUD operations on Dbo wrappers, each mutating call taking a sync flag, plus bulk
 * replacement or update of the stored set from plain server objects or prepared wrappers.
 */
package com.jaltatia.android.onex.engine;

import com.jaltatia.android.flare.ces.engine.CesServerSyncable;

import java.util.List;

/**
 * Interface for performing generic CRUD operations.
 * @param <TServerObj>
 */
public interface DboHandler<TServerObj> extends CesServerSyncable{
    /**
     * Looks up by server ID; the next method looks up by local database ID.
     */
    Dbo<TServerObj> findByServerId(String id);
    Dbo<TServerObj> findByLocalId(long localId);
    List<Dbo<TServerObj>> getAll();
    List<TServerObj> getAllNotDeleted();
    void add(Dbo<TServerObj> obj, boolean sync, boolean updated);
    void add(Dbo<TServerObj> obj, boolean sync);
    void update(Dbo<TServerObj> obj, boolean sync);
    void delete(Dbo<TServerObj> obj, boolean sync);
    void deleteAll();
    void replaceDb(List<TServerObj> serverObjs);
    void replaceDbExtended(List<Dbo<TServerObj>> dbos);
    void updateDbExtended(List<Dbo<TServerObj>> dbos);
}
