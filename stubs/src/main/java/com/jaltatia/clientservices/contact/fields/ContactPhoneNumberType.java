// Stand-in for the client SDK's contact fields ContactPhoneNumberType (contact fields server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

public enum ContactPhoneNumberType {
    WORK,
    HOME,
    MOBILE,
    HANDLE,
    FAX,
    PAGER,
    ASSISTANT,
    OTHER;
}
