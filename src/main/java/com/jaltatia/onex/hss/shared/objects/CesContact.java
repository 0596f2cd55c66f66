/*
 * Holds one contact's details and converts them to and from a tagged binary record. read loops
 * over the field count given in the Header and splits each 16-bit tag into a 5-bit wire type and
 * an 11-bit field ID, then readFieldFromStream stores the value by ID. write encodes fields 1 to
 * 29, except 17, into a buffer, then emits a Header carrying the buffer size,
 * ContactConstants.OBJECT_TYPE and a fixed count, followed by the buffered bytes. Name, company
 * and address parts are held as ContactStringField, and the VIP and favorite flags as
 * ContactBoolField; both are unwrapped to plain values on write. equals and hashCode cover every
 * field, including the ones the binary form never carries.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.ContactConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * The main data class for each contact.
 */
public class CesContact implements Marshallable {

    /**
     * Not part of the binary record, since neither read nor write touches it, but it takes part in
     * equals and hashCode.
     */
    private String acpUserId;
    private String id;
    private String dataSourceID;
    private String emailAddress;
    private String emailAddress2;
    /**
     * Stored as a ContactStringField wrapper: read builds it with
     * CsdkContactFieldUtil.createContactStringField from the decoded string (field ID 3), and
     * write unwraps it with ContactUtil.
     */
    private ContactStringField mNativeFirstName;
    private String homePhoneNumber;
    private String homePhoneNumber2;
    /**
     * Local state only: never read or written by the binary format, yet compared in equals and
     * folded into hashCode.
     */
    private boolean isDownloaded;
    /**
     * Wrapper for field ID 12; write and hashCode reduce it to a boolean through
     * ContactUtil.getContactBoolField, while equals compares the wrapper objects themselves.
     */
    private ContactBoolField mIsVIP;
    private ContactStringField mNativeSurname;
    private String mobilePhoneNumber;
    private String mobilePhoneNumber2;
    private ContactStringField mCompany;
    private ContactStringField mDepartment;
    private ContactBoolField mIsFavorite;
    /**
     * Local state only, like isDownloaded: absent from the binary record but part of equals and
     * hashCode.
     */
    private boolean isSubscribed;
    private ContactStringField mNativeAlias;
    private String officePhoneNumber;
    private String otherPhoneNumber;
    private String pager1;
    private String pager2;
    private String presenceNote;
    /**
     * Not carried by read or write; it only affects equals and hashCode.
     */
    private String presentityId;
    private ContactStringField mState;
    private ContactStringField mStreetAddress;
    /**
     * Filled by read from field ID 17, but write never emits field 17, so this value does not
     * travel outward in the binary record.
     */
    private boolean subscriptionTerminate;
    private ContactStringField mCity;
    private ContactStringField mCountry;
    private ContactStringField mPostalCode;
    private String fax;
    /**
     * Starts as OFFLINE_OR_UNKNOWN so that write, which calls toInt on it directly, has a value
     * even if field 14 never arrived; setting it to null would make write throw.
     */
    private CallHandlingAvailabilityType availability = CallHandlingAvailabilityType.OFFLINE_OR_UNKNOWN;
    private String callHandlingMode;

    /**
     * Returns the value last decoded from field 14 or set by setAvailability.
     */
    public CallHandlingAvailabilityType getAvailability() {
        return availability;
    }

    public String getCallHandlingMode() {
        return callHandlingMode;
    }

    public void setCallHandlingMode(String callHandlingMode) {
        this.callHandlingMode = callHandlingMode;
    }

    public String getDataSourceID() {
        return dataSourceID;
    }

    public void setDataSourceID(String dataSourceID) {
        this.dataSourceID = dataSourceID;
    }

    /**
     * The argument is stored as given; write later needs it to be non-null.
     */
    public void setAvailability(CallHandlingAvailabilityType availability) {
        this.availability = availability;
    }

    public ContactStringField getNativeAlias() {
        return mNativeAlias;
    }

    /**
     * Stores the wrapper reference as given; it is serialized as field ID 29.
     */
    public void setNativeAlias(ContactStringField nickName) {
        this.mNativeAlias = nickName;
    }

    public ContactStringField getCompany() {
        return mCompany;
    }

    public void setCompany(ContactStringField company) {
        this.mCompany = company;
    }

    public ContactStringField getDepartment() {
        return mDepartment;
    }

    public void setDepartment(ContactStringField department) {
        this.mDepartment = department;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public ContactStringField getNativeFirstName() {
        return mNativeFirstName;
    }

    public void setNativeFirstName(ContactStringField firstName) {
        this.mNativeFirstName = firstName;
    }

    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    public void setHomePhoneNumber(String homePhoneNumber) {
        this.homePhoneNumber = homePhoneNumber;
    }

    /**
     * Serialized as field ID 1 and compared first in equals.
     */
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    /**
     * Builds a multi-line dump of most fields for logging; acpUserId, presentityId, isDownloaded,
     * isSubscribed and subscriptionTerminate are left out. StringBuilder.append(Object) goes
     * through String.valueOf, so null fields print as "null" and wrapper fields print through
     * their own toString.
     */
    public String toDebugString() {
        StringBuilder sb = new StringBuilder(1024);

        sb.append(
            "-------------- Contact ----------\n"
            + "ID = ").append(id)
            .append("\nVIP = ").append(mIsVIP)
            .append("\nCity = ").append(mCity)
            .append("\nCompany = ").append(mCompany)
            .append("\nCountry = ").append(mCountry)
            .append("\nState = ").append(mState)
            .append("\nStreet Address = ").append(mStreetAddress)
            .append("\nPostal Code = ").append(mPostalCode)
            .append("\nFavorite = ").append(mIsFavorite)
            .append("\nLastName = ").append(mNativeSurname)
            .append("\nFirstName = ").append(mNativeFirstName)
            .append("\nNickName = ").append(mNativeAlias)
            .append("\nDepartment = ").append(mDepartment)
            .append("\nDataSourceId = ").append(dataSourceID)
            .append("\nEmailAddress = ").append(emailAddress)
            .append("\nEmailAddress2 = ").append(emailAddress2)
            .append("\nAvailability = ").append(availability)
            .append("\nPresenceNote = ").append(presenceNote)
            .append("\nCallHandlingMode = ").append(callHandlingMode)
            .append("\nHomePhoneNumber = ").append(homePhoneNumber)
            .append("\nHomePhoneNumber2 = ").append(homePhoneNumber2)
            .append("\nOtherPhoneNumber = ").append(otherPhoneNumber)
            .append("\nOfficePhoneNumber = ").append(officePhoneNumber)
            .append("\nMobilePhoneNumber = ").append(mobilePhoneNumber)
            .append("\nMobilePhoneNumber2 = ").append(mobilePhoneNumber2)
            .append("\nFax = ").append(fax)
            .append("\nPager1 = ").append(pager1)
            .append("\nPager2= ").append(pager2)
            .append("\n----------- Contact ----------\n");
        // The builder starts at 1024 characters only as a sizing hint; longer content simply grows
        // it.
        return sb.toString();
    }

    public String getAcpUserId() {
        return acpUserId;
    }

    public void setAcpUserId(String acpUserId) {
        this.acpUserId = acpUserId;
    }

    /**
     * Returns the same constant that write places in the Header, so the reader of the stream can
     * tell this record type apart from others.
     */
    @Override
    public int getObjectType() {
        return ContactConstants.OBJECT_TYPE;
    }

    public String getPresentityId() {
        return presentityId;
    }

    public void setPresentityId(String presentityId) {
        this.presentityId = presentityId;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    /**
     * Returns the wrapper rather than a plain boolean, so callers must unwrap it, for example with
     * ContactUtil.getContactBoolField as hashCode does.
     */
    public ContactBoolField isFavorite() {
        return mIsFavorite;
    }

    public void setFavorite(ContactBoolField isFavorite) {
        this.mIsFavorite = isFavorite;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    /**
     * Like isFavorite, this returns the ContactBoolField wrapper, which may be null if field 12
     * was never read or set.
     */
    public ContactBoolField isVIP() {
        return mIsVIP;
    }

    public void setVIP(ContactBoolField isVIP) {
        this.mIsVIP = isVIP;
    }

    public ContactStringField getNativeSurname() {
        return mNativeSurname;
    }

    public void setNativeSurname(ContactStringField nativeSurname) {
        this.mNativeSurname = nativeSurname;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    public void setOfficePhoneNumber(String officePhoneNumber) {
        this.officePhoneNumber = officePhoneNumber;
    }

    public String getOtherPhoneNumber() {
        return otherPhoneNumber;
    }

    public void setOtherPhoneNumber(String otherPhoneNumber) {
        this.otherPhoneNumber = otherPhoneNumber;
    }

    public String getPresenceNote() {
        return presenceNote;
    }

    public void setPresenceNote(String presenceNote) {
        this.presenceNote = presenceNote;
    }

    /**
     * Reflects field 17 from the last read or the last call to setSubscriptionTerminate; write
     * does not send it.
     */
    public boolean isSubscriptionTerminate() {
        return subscriptionTerminate;
    }

    public void setSubscriptionTerminate(boolean subscriptionTerminate) {
        this.subscriptionTerminate = subscriptionTerminate;
    }

    public ContactStringField getCity() {
        return mCity;
    }

    public void setCity(ContactStringField city) {
        this.mCity = city;
    }

    public ContactStringField getCountry() {
        return mCountry;
    }

    public void setCountry(ContactStringField country) {
        this.mCountry = country;
    }

    public String getEmailAddress2() {
        return emailAddress2;
    }

    public void setEmailAddress2(String emailAddress2) {
        this.emailAddress2 = emailAddress2;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getHomePhoneNumber2() {
        return homePhoneNumber2;
    }

    public void setHomePhoneNumber2(String homePhoneNumber2) {
        this.homePhoneNumber2 = homePhoneNumber2;
    }

    public String getMobilePhoneNumber2() {
        return mobilePhoneNumber2;
    }

    public void setMobilePhoneNumber2(String mobilePhoneNumber2) {
        this.mobilePhoneNumber2 = mobilePhoneNumber2;
    }

    public String getPager1() {
        return pager1;
    }

    public void setPager1(String pager1) {
        this.pager1 = pager1;
    }

    public String getPager2() {
        return pager2;
    }

    public void setPager2(String pager2) {
        this.pager2 = pager2;
    }

    /**
     * Maps to field ID 26 in the binary record.
     */
    public ContactStringField getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(ContactStringField postalCode) {
        this.mPostalCode = postalCode;
    }

    public ContactStringField getState() {
        return mState;
    }

    public void setState(ContactStringField state) {
        this.mState = state;
    }

    public ContactStringField getStreetAddress() {
        return mStreetAddress;
    }

    public void setStreetAddress(ContactStringField streetAddress) {
        this.mStreetAddress = streetAddress;
    }

    /**
     * Reads fields from the input stream.
     *
     * @param inputStream The input stream with the object fields
     * @param header      The header used to count how many fields
     * @throws IOException This method will throw an IOException if no more data can
     *                     be read from the input stream.
     */
    @Override
    @SuppressWarnings({"squid:S3776"}) // allow large number of branches
    public void read(DataInputStream inputStream, Header header) throws IOException, HSExternalException {
        // Runs exactly header.fieldCount times, so that count must match the number of tags in the
        // stream; an IOException from a short stream ends the read part-way, leaving the fields
        // already decoded in place.
        for (int i = 0; i < header.fieldCount; i++) {
            // Each field starts with a 16-bit tag; for example 0x0803 gives type 0x0803 >> 11 = 1
            // and ID 0x0803 & 0x7FF = 3, which is the first name. Type ranges from 0 to 31 and ID
            // from 0 to 2047.
            int fieldID = inputStream.readUnsignedShort();
            int fieldType = fieldID >> 11;
            fieldID = fieldID & 0x7FF;

            // A wire type of 0 is handed to consumeField without looking at the ID, so such
            // entries never reach the switch.
            if (fieldType == 0) {
                BinaryFormatUtils.consumeField(inputStream, fieldType);
                continue;
            }

            // Fields absent from the stream are not reset, so they keep whatever value this
            // instance already held.
            readFieldFromStream(inputStream, fieldType, fieldID);
        }
    }

    @SuppressWarnings({"squid:s3776", "squid:MethodCyclomaticComplexity"})
    // allow large number of branches
    private void readFieldFromStream(DataInputStream inputStream, int fieldType, int fieldID)
        throws IOException, HSExternalException {
        // Dispatch is by field ID only, and the wire type is passed down so each
        // BinaryFormatMarshaller reader can decode by it. If an ID appears twice, the later value
        // overwrites the earlier one.
        switch (fieldID) {
        case 1:
            id = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 2:
            dataSourceID = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 3:
            // String-backed contact attributes are wrapped right away, so the class only ever
            // holds the wrapper form for these members.
            mNativeFirstName = CsdkContactFieldUtil
                .createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 4:
            mNativeSurname = CsdkContactFieldUtil
                .createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 5:
            emailAddress = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 6:
            homePhoneNumber = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 7:
            officePhoneNumber = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 8:
            mobilePhoneNumber = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 9:
            otherPhoneNumber = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 10:
            mDepartment = CsdkContactFieldUtil
                .createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 11:
            mCompany = CsdkContactFieldUtil
                .createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 12:
            // VIP (12) and favorite (13) are decoded as booleans and then wrapped into
            // ContactBoolField.
            mIsVIP = CsdkContactFieldUtil.createContactBoolField(BinaryFormatMarshaller.readBoolean(inputStream, fieldType));
            break;
        case 13:
            mIsFavorite = CsdkContactFieldUtil.createContactBoolField(BinaryFormatMarshaller.readBoolean(inputStream, fieldType));
            break;
        case 14:
            // The integer on the wire is mapped back to the enum through lookup; write produces
            // that integer with toInt.
            availability = CallHandlingAvailabilityType
                .lookup(BinaryFormatMarshaller.readInt32(inputStream, fieldType));
            break;
        case 15:
            presenceNote = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 16:
            callHandlingMode = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 17:
            // The only field decoded into a plain boolean member; write has no matching field 17.
            subscriptionTerminate = BinaryFormatMarshaller.readBoolean(inputStream, fieldType);
            break;
        case 18:
            mCity = CsdkContactFieldUtil.createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 19:
            mCountry = CsdkContactFieldUtil
                .createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 20:
            emailAddress2 = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 21:
            fax = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 22:
            homePhoneNumber2 = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 23:
            mobilePhoneNumber2 = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 24:
            pager1 = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 25:
            pager2 = BinaryFormatMarshaller.readUTF8String(inputStream, fieldType);
            break;
        case 26:
            mPostalCode = CsdkContactFieldUtil
                .createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 27:
            mState = CsdkContactFieldUtil.createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 28:
            mStreetAddress = CsdkContactFieldUtil
                .createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        case 29:
            mNativeAlias = CsdkContactFieldUtil
                .createContactStringField(BinaryFormatMarshaller.readUTF8String(inputStream, fieldType));
            break;
        default:
            // Unknown field, skip it
            BinaryFormatUtils.consumeField(inputStream, fieldType);
            break;
        }
    }

    /**
     * Writes fields to the output stream.
     */
    @Override
    public void write(DataOutputStream outputStream) throws IOException {

        // Fields are encoded into a memory buffer first because the Header written ahead of them
        // must carry the encoded byte length, which is only known afterwards; 512 is just the
        // initial capacity.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(512);
        DataOutputStream dos = new DataOutputStream(byteStream);

        // The field IDs used here must match the case labels in readFieldFromStream; the two lists
        // only agree because they are kept in step by hand.
        BinaryFormatMarshaller.writeUTF8String(dos, 1, id);
        BinaryFormatMarshaller.writeUTF8String(dos, 2, dataSourceID);
        // ContactStringField members are converted to strings through
        // ContactUtil.getContactStringFieldIfNotNull before encoding.
        BinaryFormatMarshaller.writeUTF8String(dos, 3,
            ContactUtil.getContactStringFieldIfNotNull(mNativeFirstName));
        BinaryFormatMarshaller.writeUTF8String(dos, 4,
            ContactUtil.getContactStringFieldIfNotNull(mNativeSurname));
        BinaryFormatMarshaller.writeUTF8String(dos, 5, emailAddress);
        BinaryFormatMarshaller.writeUTF8String(dos, 6, homePhoneNumber);
        BinaryFormatMarshaller.writeUTF8String(dos, 7, officePhoneNumber);
        BinaryFormatMarshaller.writeUTF8String(dos, 8, mobilePhoneNumber);
        BinaryFormatMarshaller.writeUTF8String(dos, 9, otherPhoneNumber);
        BinaryFormatMarshaller.writeUTF8String(dos, 10,
            ContactUtil.getContactStringFieldIfNotNull(mDepartment));
        BinaryFormatMarshaller.writeUTF8String(dos, 11,
            ContactUtil.getContactStringFieldIfNotNull(mCompany));
        // The ContactBoolField wrappers are reduced to plain booleans here, the same way hashCode
        // reduces them.
        BinaryFormatMarshaller.writeBoolean(dos, 12, ContactUtil.getContactBoolField(mIsVIP));
        BinaryFormatMarshaller.writeBoolean(dos, 13, ContactUtil.getContactBoolField(mIsFavorite));
        // Requires availability to be non-null, since toInt is called on it without a check.
        BinaryFormatMarshaller.writeInt32(dos, 14, availability.toInt());
        BinaryFormatMarshaller.writeUTF8String(dos, 15, presenceNote);
        BinaryFormatMarshaller.writeUTF8String(dos, 16, callHandlingMode);
        // field 17 (subscription terminated) is not written
        BinaryFormatMarshaller.writeUTF8String(dos, 18, ContactUtil.getContactStringFieldIfNotNull(mCity));
        BinaryFormatMarshaller.writeUTF8String(dos, 19,
            ContactUtil.getContactStringFieldIfNotNull(mCountry));
        BinaryFormatMarshaller.writeUTF8String(dos, 20, emailAddress2);
        BinaryFormatMarshaller.writeUTF8String(dos, 21, fax);
        BinaryFormatMarshaller.writeUTF8String(dos, 22, homePhoneNumber2);
        BinaryFormatMarshaller.writeUTF8String(dos, 23, mobilePhoneNumber2);
        BinaryFormatMarshaller.writeUTF8String(dos, 24, pager1);
        BinaryFormatMarshaller.writeUTF8String(dos, 25, pager2);
        BinaryFormatMarshaller.writeUTF8String(dos, 26,
            ContactUtil.getContactStringFieldIfNotNull(mPostalCode));
        BinaryFormatMarshaller.writeUTF8String(dos, 27, ContactUtil.getContactStringFieldIfNotNull(mState));
        BinaryFormatMarshaller.writeUTF8String(dos, 28,
            ContactUtil.getContactStringFieldIfNotNull(mStreetAddress));
        BinaryFormatMarshaller.writeUTF8String(dos, 29,
            ContactUtil.getContactStringFieldIfNotNull(mNativeAlias));

        // 28 fields written above
        BinaryFormatMarshaller.writeHeader(outputStream, new Header(dos.size(),
            ContactConstants.OBJECT_TYPE, 28));
        // Copies the buffered field bytes after the header so the output is header first, then the
        // body.
        byteStream.writeTo(outputStream);

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold: starting from 1, a null id gives 31 * 1 + 0 = 31, and
        // each later field multiplies the running value by 31 and adds its own hash.
        final int prime = 31;

        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((acpUserId == null) ? 0 : acpUserId.hashCode());
        result = prime * result + ((availability == null) ? 0 : availability.hashCode());
        result = prime * result + ((callHandlingMode == null) ? 0 : callHandlingMode.hashCode());
        result = prime * result + ((mCity == null) ? 0 : mCity.hashCode());
        result = prime * result + ((mCompany == null) ? 0 : mCompany.hashCode());
        result = prime * result + ((mCountry == null) ? 0 : mCountry.hashCode());
        result = prime * result + ((dataSourceID == null) ? 0 : dataSourceID.hashCode());
        result = prime * result + ((mDepartment == null) ? 0 : mDepartment.hashCode());
        result = prime * result + ((emailAddress == null) ? 0 : emailAddress.hashCode());
        result = prime * result + ((emailAddress2 == null) ? 0 : emailAddress2.hashCode());
        result = prime * result + ((fax == null) ? 0 : fax.hashCode());
        result = prime * result + ((mNativeFirstName == null) ? 0 : mNativeFirstName.hashCode());
        result = prime * result + ((homePhoneNumber == null) ? 0 : homePhoneNumber.hashCode());
        result = prime * result + ((homePhoneNumber2 == null) ? 0 : homePhoneNumber2.hashCode());
        // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode returns.
        result = prime * result + (isDownloaded ? 1231 : 1237);
        // The favorite and VIP wrappers are hashed through their unwrapped boolean value, while
        // every other wrapper field uses its own hashCode.
        result = prime * result + (ContactUtil.getContactBoolField(mIsFavorite) ? 1231 : 1237);
        result = prime * result + (isSubscribed ? 1231 : 1237);
        result = prime * result + (ContactUtil.getContactBoolField(mIsVIP) ? 1231 : 1237);
        result = prime * result + ((mNativeSurname == null) ? 0 : mNativeSurname.hashCode());
        result = prime * result + ((mobilePhoneNumber == null) ? 0 : mobilePhoneNumber.hashCode());
        result = prime * result + ((mobilePhoneNumber2 == null) ? 0 : mobilePhoneNumber2.hashCode());
        result = prime * result + ((mNativeAlias == null) ? 0 : mNativeAlias.hashCode());
        result = prime * result + ((officePhoneNumber == null) ? 0 : officePhoneNumber.hashCode());
        result = prime * result + ((otherPhoneNumber == null) ? 0 : otherPhoneNumber.hashCode());
        result = prime * result + ((pager1 == null) ? 0 : pager1.hashCode());
        result = prime * result + ((pager2 == null) ? 0 : pager2.hashCode());
        result = prime * result + ((mPostalCode == null) ? 0 : mPostalCode.hashCode());
        result = prime * result + ((presenceNote == null) ? 0 : presenceNote.hashCode());
        result = prime * result + ((presentityId == null) ? 0 : presentityId.hashCode());
        result = prime * result + ((mState == null) ? 0 : mState.hashCode());
        result = prime * result + ((mStreetAddress == null) ? 0 : mStreetAddress.hashCode());
        result = prime * result + (subscriptionTerminate ? 1231 : 1237);
        // The field order here differs from equals, but the same 33 fields are covered, so equal
        // contacts get equal hashes as long as the wrapper types behave consistently.
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain CesContact.
        if (getClass() != obj.getClass()) {
            return false;
        }

        CesContact equalContact = (CesContact)obj;

        // Objects.equals treats two nulls as equal, so unset fields on both sides match.
        if (!Objects.equals(id, equalContact.id)) {
            return false;
        }
        if (!Objects.equals(acpUserId, equalContact.acpUserId)) {
            return false;
        }
        // availability is compared by reference with !=, not through equals.
        if (availability != equalContact.availability) {
            return false;
        }
        if (!Objects.equals(callHandlingMode, equalContact.callHandlingMode)) {
            return false;
        }
        if (!Objects.equals(mCity, equalContact.mCity)) {
            return false;
        }
        if (!Objects.equals(mCompany, equalContact.mCompany)) {
            return false;
        }
        if (!Objects.equals(mCountry, equalContact.mCountry)) {
            return false;
        }
        if (!Objects.equals(dataSourceID, equalContact.dataSourceID)) {
            return false;
        }
        if (!Objects.equals(mDepartment, equalContact.mDepartment)) {
            return false;
        }
        if (!Objects.equals(emailAddress, equalContact.emailAddress)) {
            return false;
        }
        if (!Objects.equals(emailAddress2, equalContact.emailAddress2)) {
            return false;
        }
        if (!Objects.equals(fax, equalContact.fax)) {
            return false;
        }
        if (!Objects.equals(mNativeFirstName, equalContact.mNativeFirstName)) {
            return false;
        }
        if (!Objects.equals(homePhoneNumber, equalContact.homePhoneNumber)) {
            return false;
        }
        if (!Objects.equals(homePhoneNumber2, equalContact.homePhoneNumber2)) {
            return false;
        }
        if (isDownloaded != equalContact.isDownloaded) {
            return false;
        }
        // The wrapper objects are compared here, whereas hashCode uses their unwrapped boolean
        // values.
        if (!Objects.equals(mIsFavorite, equalContact.mIsFavorite)) {
            return false;
        }
        if (isSubscribed != equalContact.isSubscribed) {
            return false;
        }
        if (!Objects.equals(mIsVIP, equalContact.mIsVIP)) {
            return false;
        }
        if (!Objects.equals(mNativeSurname, equalContact.mNativeSurname)) {
            return false;
        }
        if (!Objects.equals(mobilePhoneNumber, equalContact.mobilePhoneNumber)) {
            return false;
        }
        if (!Objects.equals(mobilePhoneNumber2, equalContact.mobilePhoneNumber2)) {
            return false;
        }
        if (!Objects.equals(mNativeAlias, equalContact.mNativeAlias)) {
            return false;
        }
        if (!Objects.equals(officePhoneNumber, equalContact.officePhoneNumber)) {
            return false;
        }
        if (!Objects.equals(otherPhoneNumber, equalContact.otherPhoneNumber)) {
            return false;
        }
        if (!Objects.equals(pager1, equalContact.pager1)) {
            return false;
        }
        if (!Objects.equals(pager2, equalContact.pager2)) {
            return false;
        }
        if (!Objects.equals(mPostalCode, equalContact.mPostalCode)) {
            return false;
        }
        if (!Objects.equals(presenceNote, equalContact.presenceNote)) {
            return false;
        }
        if (!Objects.equals(presentityId, equalContact.presentityId)) {
            return false;
        }
        if (!Objects.equals(mState, equalContact.mState)) {
            return false;
        }
        if (!Objects.equals(mStreetAddress, equalContact.mStreetAddress)) {
            return false;
        }
        // The last of 33 comparisons; it includes fields that write never serializes, so a contact
        // read back from its own bytes can compare unequal to the original.
        return subscriptionTerminate == equalContact.subscriptionTerminate;
    }
}
