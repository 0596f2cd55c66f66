/*
 * Describes a directory contact search: which directory to search, the search string, a result
 * limit and a sort order, plus the list of CesContact matches. The object travels in the binary
 * format through read and write, tagged with the five KEY_ field numbers. Enums travel as int
 * codes and are mapped back through each enum's lookup on read. write buffers the body so it can
 * size the Header before emitting both. Its field keys and object type are defined in this class.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.onex.hss.shared.enums.ContactDir;
import com.jaltatia.onex.hss.shared.enums.ContactSortOrder;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class SearchContact implements Marshallable {

    /**
     * Wire field numbers; read dispatches on them and write tags each field with them, so they
     * must match the numbering used by the other side.
     */
    private static final int KEY_CONTACT_DIR = 1;
    private static final int KEY_SEARCH_STRING = 2;
    private static final int KEY_CONTACT_LIST = 3;
    private static final int KEY_MAX_SEARCH_RESULTS = 4;
    private static final int KEY_CONTACT_SORT_CRITERIA = 5;

    /**
     * Computed once from the enum and used both by getObjectType and in the Header that write
     * emits.
     */
    private static final int OBJECT_TYPE = ObjectType.SEARCH_DIR_CONTACT.toInt();

    /**
     * Defaults are the NULL directory, an empty search string, a null contact list and BY_SURNAME;
     * maxSearchResults starts at 0 as an int field.
     */
    private ContactDir contactType = ContactDir.NULL;
    private String searchString = "";
    public List<CesContact> contactList = null;
    private ContactSortOrder sortCriteria = ContactSortOrder.BY_SURNAME;
    private int maxSearchResults;

    /**
     * Parameterless constructor
     */
    public SearchContact() {
        // nothing to do here
    }

    /**
     * Convenience constructor, creates an object with the sort criteria left at its default (i.e. by surname)
     *
     * @param searchString
     * @param contactType
     * @param maxSearchResults
     */
    public SearchContact(String searchString, ContactDir contactType, int maxSearchResults) {
        // Leaves contactList null and sortCriteria at BY_SURNAME.
        this.searchString = searchString;
        this.contactType = contactType;
        this.maxSearchResults = maxSearchResults;
    }

    /**
     * @return the sortCriteria. Defaults to sorting by surname.
     */
    public ContactSortOrder getSortCriteria() {
        // A NULL sort order, which setSortCriteria accepts, is replaced with BY_SURNAME and stored
        // back in the field, so later reads of the field also see the default.
        if (sortCriteria == ContactSortOrder.NULL) {
            sortCriteria = ContactSortOrder.BY_SURNAME; // this is default
        }
        return sortCriteria;
    }

    /**
     * @param sortCriteria
     */
    public void setSortCriteria(ContactSortOrder sortCriteria) {
        this.sortCriteria = sortCriteria;
    }

    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }

    @Override
    public void read(DataInputStream in, Header hdr) throws IOException, HSExternalException {
        for (int i = 0, x = hdr.fieldCount; i < x; ++i) {
            int key = in.readUnsignedShort();
            // Top 5 bits are the type and low 11 bits the field number; key 0x0803 gives ftyp 1
            // and field 3, KEY_CONTACT_LIST.
            int ftyp = key >> 11;
            int field = key & 0x07FF;

            if (ftyp == 0) {
                BinaryFormatUtils.consumeField(in, ftyp);
                continue;
            }

            switch (field) {
            case KEY_CONTACT_DIR:
                // The int code is mapped back to the enum through ContactDir.lookup, the reverse
                // of getCode in write.
                contactType = ContactDir.lookup(BinaryFormatMarshaller.readInt32(in, ftyp));
                break;

            case KEY_SEARCH_STRING:
                searchString = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;

            case KEY_CONTACT_LIST:
                // Replaces the list wholesale; if field 3 is absent the list keeps its previous
                // value, null by default.
                contactList = BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(in, ftyp));
                break;

            case KEY_MAX_SEARCH_RESULTS:
                maxSearchResults = BinaryFormatMarshaller.readInt32(in, ftyp);
                break;

            case KEY_CONTACT_SORT_CRITERIA:
                // Stores the looked-up value directly, without the NULL-to-default step that
                // getSortCriteria applies.
                sortCriteria = ContactSortOrder.lookup(BinaryFormatMarshaller.readInt32(in, ftyp));
                break;
            // Unknown field numbers are consumed so the next key lines up.
            default:
                BinaryFormatUtils.consumeField(in, ftyp);
            }
        }
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream tmpDos = new DataOutputStream(baos);
        // Fields are written in a different order from their keys (3, 2, 1, 4, 5); this works
        // because read dispatches on each key, not on position.
        BinaryFormatMarshaller.writeList(tmpDos, ObjectType.CONTACT, KEY_CONTACT_LIST, contactList);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, KEY_SEARCH_STRING, searchString);
        BinaryFormatMarshaller.writeInt32(tmpDos, KEY_CONTACT_DIR, contactType.getCode());
        BinaryFormatMarshaller.writeInt32(tmpDos, KEY_MAX_SEARCH_RESULTS, maxSearchResults);
        // sortCriteria is encoded with toInt while contactType uses getCode; read reverses each
        // one through its own enum's lookup.
        BinaryFormatMarshaller.writeInt32(tmpDos, KEY_CONTACT_SORT_CRITERIA, sortCriteria.toInt());

        // The highest key, 5, also equals the number of fields written.
        int fieldMax = KEY_CONTACT_SORT_CRITERIA;

        Header hdr = new Header(tmpDos.size(), OBJECT_TYPE, fieldMax);
        BinaryFormatMarshaller.writeHeader(dos, hdr);

        baos.writeTo(dos);
    }

    /**
     * @return the contactType
     */
    public ContactDir getContactType() {
        return contactType;
    }

    /**
     * @param contactType the contactType to set
     */
    public void setContactType(ContactDir contactType) {
        this.contactType = contactType;
    }

    /**
     * @return the searchString
     */
    public String getSearchString() {
        return searchString;
    }

    /**
     * @param searchString the searchString to set
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * @return the contactList
     */
    public List<CesContact> getSearchedContactList() {
        return contactList;
    }

    /**
     * @param contactList the contactList to set
     */
    public void setSearchedContactList(List<CesContact> contactList) {
        this.contactList = contactList;
    }

    /**
     * @return the maxSearchResults
     */
    public int getMaxSearchResults() {
        return maxSearchResults;
    }

    /**
     * @param maxSearchResults the maxSearchResults to set
     */
    public void setMaxSearchResults(int maxSearchResults) {
        this.maxSearchResults = maxSearchResults;
    }

    @Override
    public String toString() {
        // Takes a short name derived from Object.toString, then appends the directory, the sort
        // order and the quoted search string, leaving out the list and the limit.
        String unqualifiedName = ObjectUtil.getUnqualifiedObjectName(super.toString());
        return "<" + unqualifiedName + " " + contactType + " " + sortCriteria + " " + "\"" + searchString + "\">";
    }

    public String toDebugString() {
        StringBuilder sb = new StringBuilder("----------- Search Contact Obj:  -----------\n");
        sb.append("Contact Type:          ").append(this.contactType).append("\n");
        sb.append("Max Search Result:     ").append(this.maxSearchResults).append("\n");
        // Prints <null> for a list that was never set or never received.
        sb.append("Contact List:          ").append(contactList == null ? "<null>" : contactList.toString()).append("\n");
        sb.append("Contact Search String: ").append(this.searchString).append("\n");
        sb.append("Sort Criteria:         ").append(this.sortCriteria).append("\n");

        sb.append("----------- Search Contact  -----------");
        return sb.toString();
    }
}
