package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.onex.db.ContactDAO;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.util.List;
import java.util.Set;

/**
 * Database implementation for CesContacts.
 */
public class ContactDb implements DboDb<CesContact> {

    /**
     * Every operation delegates to this DAO, which is set once in the constructor and never
     * checked for null.
     */
    private ContactDAO mDao;

    public ContactDb( ContactDAO daoRef ) {
        mDao = daoRef;
    }

    @Override
    public void add( Dbo<CesContact> localDbObj ) {
        // add and update both call the same save, so the DAO alone decides whether a row is
        // inserted or overwritten.
        mDao.save( localDbObj );
    }

    @Override
    public void delete( Dbo<CesContact> localDbObj ) {
        mDao.delete( localDbObj );
    }

    @Override
    public List<Dbo<CesContact>> getAll() {
        return mDao.getAll();
    }

    @Override
    public void update( Dbo<CesContact> localDbObj ) {
        // Same call as add; any difference between a new and an existing record has to be handled
        // inside ContactDAO.save.
        mDao.save( localDbObj );
    }

    @Override
    public Dbo<CesContact> findByServerId( String guid ) {
        return mDao.findByServerId( guid );
    }

    @Override
    public List<Dbo<CesContact>> getAllNotDeleted() {
        return mDao.getAllNotDeleted();
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * Delete all Contact objects in the local database that match the specified criteria.
     *
     * @param idsUpdated the set of serverIds to match against
     * @param deleteIfNotInSet delete records whose serverIds are NOT in the 'idsUpdated' set if true, or delete only those serverIds that ARE in the 'idsUpdated' set if false
     * @param syncStatus the sync status the deleted objects must have
     */
    @Override
    public void deleteAll(Set<String> idsUpdated, boolean deleteIfNotInSet, SyncStatus syncStatus) {
        // Forwards as is; with deleteIfNotInSet true, an empty set matches every record that has
        // the given sync status.
        mDao.deleteAll(idsUpdated, deleteIfNotInSet, syncStatus);
    }
}
