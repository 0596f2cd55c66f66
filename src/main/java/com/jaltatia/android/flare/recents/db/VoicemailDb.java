/*
 * Adapts VoicemailDAO to the DboDb contract for voicemail attachments. It delegates nearly every
 * call and adds a lookup by server ID and a bulk delete scoped to parent IDs.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import java.util.List;
import java.util.Set;

public class VoicemailDb implements DboDb<VoiceMailAttachment> {
    private final VoicemailDAO dao;

    public VoicemailDb(final VoicemailDAO dao) {
        this.dao = dao;
    }

    @Override public List<Dbo<VoiceMailAttachment>> getAll() {
        return dao.getAll();
    }

    @Override public void add(final Dbo<VoiceMailAttachment> item) {
        dao.save(item);
    }

    /**
     * Update goes through the same dao.save call as add, so the two behave alike here.
     */
    @Override public void update(final Dbo<VoiceMailAttachment> item) {
        dao.save(item);
    }

    @Override public void delete(final Dbo<VoiceMailAttachment> item) {
        dao.delete(item);
    }

    /**
     * Loads every row and scans them in order, returning the first whose attachment ID equals id,
     * or null. Rows with no attachment or no ID are skipped, and a null id never matches because
     * equals(null) is false.
     */
    @Override public Dbo<VoiceMailAttachment> findByServerId(final String id) {
        List<Dbo<VoiceMailAttachment>> allVoicemails = dao.getAll();
        Dbo<VoiceMailAttachment> matchingVoicemail = null;

        for (Dbo<VoiceMailAttachment> mail : allVoicemails) {
            VoiceMailAttachment voicemail = mail.getServerObj();

            if (voicemail != null && voicemail.getId() != null && voicemail.getId().equals(id)) {
                matchingVoicemail = mail;
                break;
            }
        }

        return matchingVoicemail;
    }

    @Override
    public List<Dbo<VoiceMailAttachment>> getAllNotDeleted() {
        return dao.getAllNotDeleted();
    }

    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    @Override
    public void deleteAll(Set<String> exceptIds, boolean includeUnsynced, SyncStatus exceptLocalSyncStatus) {
        dao.deleteAll(exceptIds, includeUnsynced, exceptLocalSyncStatus);
    }

    /**
     * Removes the attachments of the given parents; a null or empty set removes nothing.
     */
    public void deleteAllByParentId(final Set<String> parentIds) {
        dao.deleteAllByParentId(parentIds);
    }
}
