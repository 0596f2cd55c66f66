package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.engine.AbstractDboHandler;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.onex.hss.shared.enums.ContactListType;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact handler handles syncing of a phone's contacts with the CES server's list.
 */
public class ContactHandler extends AbstractDboHandler<CesContact> {

    public ContactHandler(ServerSyncController serverSyncController,
                          DAOFactory factory,
                          DboDb<CesContact> contactDb,
                          DboServerAccess<CesContact> contactServerAccess) {

        super(serverSyncController, factory.getDatabase(), contactDb, contactServerAccess);
    }

    /**
     * Update the Favorite/VIP of existing contact or add new contact, save it in the database and
     * send the update request to the server.
     *
     * @param serverContact - serverobj of {@link CesContact} need to update.
     */
    public void updateContactVipFavorite(CesContact serverContact, boolean isVipChanged, boolean isFavouriteChanged) {
        Dbo<CesContact> dbocontact = findByServerId(serverContact.getID());
        if (dbocontact == null) {
            log.debug("Adding new contact in local DB {}", serverContact.getID());
            Dbo<CesContact> contact = new Dbo<>();
            contact.setServerObj(serverContact);
            // An ID of -1 marks the record as not yet stored, so add inserts it.
            contact.setId(-1L);
            // The contact did not exist locally, so it is stored as given, with both flags taken
            // from serverContact whatever the change flags say.
            add(contact, true);
        } else {
            CesContact mycontact = dbocontact.getServerObj();
            // Only the flags that changed are copied, so the other local field keeps its stored
            // value.
            if (isVipChanged) {
                mycontact.setVIP(serverContact.isVIP());
            }
            if (isFavouriteChanged) {
                mycontact.setFavorite(serverContact.isFavorite());
            }
            // true also pushes the change to the server, as add does above.
            update(dbocontact, true);
        }
    }

    /**
     * This method returns list of contacts based on the selected type.
     * If the type = ALL, then that list contains contacts of whole address book.
     * If type is VIP, then that list contains VIP contacts of whole address book.
     * If type is FAVORITE, then that list contains Favorite contacts of whole address book.
     *
     * @param type One of {@link ContactListType} enumerated types.
     */
    public List<CesContact> getByContactListType(ContactListType type) {
        // Deleted contacts are left out of every list type.
        List<CesContact> allContacts = getAllNotDeleted();

        if (type == ContactListType.ALL) {
            // The list from getAllNotDeleted is returned as is, not copied.
            return allContacts;
        }

        List<CesContact> specificContacts = new ArrayList<>();
        if (type == ContactListType.VIP) {
            for (CesContact contact : allContacts) {
                // The flag value is passed through ContactUtil instead of being tested directly.
                if (ContactUtil.getContactBoolField(contact.isVIP())) {
                    specificContacts.add(contact);
                }
            }
        }

        if (type == ContactListType.FAVORITE) {
            for (CesContact contact : allContacts) {
                if (ContactUtil.getContactBoolField(contact.isFavorite())) {
                    specificContacts.add(contact);
                }
            }
        }
        // Any other type gives an empty list.
        return specificContacts;
    }
}
