package com.jaltatia.android.onex.handlers;

import android.content.ContentValues;
import android.text.TextUtils;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.engine.AbstractDboHandler;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.onex.hss.shared.objects.CallHandlingModeMessage;

import java.util.List;

/**
 * Handles CallHandlingModeMessage objects. Deleted messages are also recorded in a separate
 * table of deleted messages.
 */
public class MessageHandler extends AbstractDboHandler<CallHandlingModeMessage> {

    /**
     * Kept alongside the base-class database so deletions can be written to the deleted-messages
     * table through the message DAO.
     */
    private final DAOFactory mDaoFactory;

    public MessageHandler(ServerSyncController sync, DAOFactory daoFactory, DboDb<CallHandlingModeMessage> db, DboServerAccess<CallHandlingModeMessage> access) {
        super(sync, daoFactory.getDatabase(), db, access);
        this.mDaoFactory = daoFactory;
    }

    public void addMessage(String name) {
        log.debug("Adding message to server: {}", name);
        
        // Create a message object to hold the name        
        CallHandlingModeMessage message = new CallHandlingModeMessage();
        // New messages carry an empty id; the server assigns the real one.
        message.setId("");
        message.setMessage(name);
        
        // Make a DBO to hold the message and add it.
        Dbo<CallHandlingModeMessage> dbo = new Dbo<>();
        dbo.setServerObj(message);
        // The second argument pushes the add to the server as well as storing it locally.
        add(dbo, true);
    }

    public void editMessage(String id, String name) {
        log.debug("editMessage message to server: {}", name);
        
        // Make a new message object to hold the new name.
        CallHandlingModeMessage message = new CallHandlingModeMessage();
        message.setId(id);
        message.setMessage(name);
        
        // Reuse the stored DBO if there is one, otherwise make a new one, and update it.
        Dbo<CallHandlingModeMessage> dbo = mDboDb.findByServerId(id);
        if (dbo == null) {
        	dbo = new Dbo<>();
        }
        dbo.setServerObj(message);
        // A message whose id is not stored locally still gets sent as an update, in a fresh DBO.
        update(dbo, true);
    }

    public void deleteMessage(String id, boolean pageToServer) {
        log.debug("deleteMessage: messageID: {}", id);
        
        // Find the message with the indicated ID. If we can't find it there is nothing to do.
        Dbo<CallHandlingModeMessage> dbo = findByServerId(id);
        // An unknown id does nothing, so no tombstone row is written for it.
        if (dbo != null) {
        	
        	// Remember that we have deleted this message.
        	rememberDeletedMessage(id);
	        
	        delete(dbo, pageToServer);
        }
    }
    
    private void rememberDeletedMessage(String id) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("Id", id);
            cv.put("DeletedTimestamp", System.currentTimeMillis());
            // The timestamp is wall-clock milliseconds. Insert failures are logged and swallowed
            // so the delete still goes ahead.
            mDaoFactory.getMessageDAO().getDatabase().insert("CallHandlingModeMessagesDeleted", null, cv);
        } catch (RuntimeException e) {
            log.error("Failed to add deleted message to CallHandlingModeMessagesDeleted", e);
        }
    }

	@Override
	public List<CallHandlingModeMessage> getAllNotDeleted() {
		List<CallHandlingModeMessage> messages = super.getAllNotDeleted();
		
		// Drop the first message with an empty name
		for (CallHandlingModeMessage message : messages){
		    // Only the first message with a null or empty text is removed. The loop breaks right
		    // after the removal, so the list is never iterated again after being changed.
		    if (TextUtils.isEmpty(message.getMessage())){
		        messages.remove(message);
		        break;
		    }
		    
		}
		return messages;
	}
	
	
}
