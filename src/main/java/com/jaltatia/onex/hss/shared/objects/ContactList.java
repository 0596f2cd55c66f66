/*
 * Holds a contact-list type and a list of CesContact items, and marshals both in the shared binary
 * format. read dispatches each tagged field by its ID: ID 1 sets the type through
 * ContactListType.lookup and ID 2 replaces the list. write buffers the list and the type code,
 * then emits a header and the buffer. When no list field is read, the list stays the empty
 * ArrayList it starts with.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.ContactListType;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.ContactListConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the list of CES contacts
 */
public class ContactList implements ContactListConstants, BinaryFormatConstants,
        Marshallable
{
    /**
     * The type of contact
     */
    private ContactListType contactType = ContactListType.NULL;

    /**
     * The list of contacts
     */
    private List<CesContact> contactList = new ArrayList<CesContact>();

    @Override
    public int getObjectType()
    {
        return ObjectType.GET_CONTACT_LIST.toInt();
    }

    @Override
    public void read(DataInputStream ds, Header hdr)
            throws IOException, HSExternalException
    {
        int itemType;
        int fieldID;
        Object tempObject;

        int fieldCount = hdr.fieldCount;

        for (int j = 0; j < fieldCount; ++j)
        {
            // The tag's low 11 bits give the field ID and its top 5 bits the type code; for
            // example, 0x1001 is field 1 with type 2.
            itemType = ds.readUnsignedShort();
            fieldID = (itemType & 0x7FF);
            itemType >>= 11;
            if (itemType == 0)
            {
                // Skip boolean fields
                BinaryFormatUtils.consumeField(ds, itemType);
            }
            else
            {

                switch (fieldID)
                {
                    case 1:
                    {
                        // The integer code is mapped through ContactListType.lookup, the same
                        // mapping setContactType uses.
                        int listType = BinaryFormatMarshaller.readInt32(ds, itemType);
                        contactType = ContactListType.lookup(listType);
                        break;
                    }

                    case 2:
                    {
                        // The decoded object replaces the default list through an unchecked cast,
                        // so the element type is not verified here.
                        tempObject = BinaryFormatMarshaller.readObject(ds, itemType);
                        //noinspection unchecked
                        contactList = (List<CesContact>) BinaryFormatMarshaller.cast(tempObject);
                        break;
                    }

                    default:
                    {
                        BinaryFormatUtils.consumeField(ds, itemType);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void write(DataOutputStream streamRaw)
            throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream ds = new DataOutputStream(baos);

        // The list is written under field 2 before the type under field 1. The reader still
        // matches them because read switches on field ID rather than on order.
        BinaryFormatMarshaller.writeList(ds, ObjectType.CONTACT, 2, contactList);
        BinaryFormatMarshaller.writeInt32(ds, 1, contactType.getCode());

        int itemCount = 2;
        // OBJECT_TYPE here is the constant inherited through the implemented constant interfaces,
        // not the value getObjectType returns. The count of 2 matches the two fields written
        // above.
        Header header = new Header(ds.size(), OBJECT_TYPE, itemCount);
        BinaryFormatMarshaller.writeHeader(streamRaw, header);

        baos.writeTo(streamRaw);
    }

    /**
     * Sets the type
     * @param contactTypeCode the type of the contacts
     */
    public void setContactType(int contactTypeCode)
    {

        // Stores the code through ContactListType.lookup, so callers pass the integer wire code
        // rather than an enum.
        contactType = ContactListType.lookup(contactTypeCode);

    }

    /**
     * Get the type of contact
     * @return The type of the contacts
     */
    public ContactListType getContactType()
    {
        return this.contactType;
    }

    /**
     * Return the list of contacts
     * @return The list of contacts
     */
    public List<CesContact> getContactList()
    {
        return this.contactList;
    }

    /**
     * Set the list of contacts
     * @param contactList the list of ces contacts
     */
    public void setContactList(List<CesContact> contactList)
    {
        this.contactList = contactList;
    }

    /**
     * Creates a debug string for this object
     * @return A debug string for this object.
     */
    public String toDebugString()
    {
        return  "-------- Contact List Request -----------" +
                "Contact Type: " + this.contactType.toString() +
                "Contact List:" + this.contactList +
                "-------- Contact List Request -----------";
    }
}
