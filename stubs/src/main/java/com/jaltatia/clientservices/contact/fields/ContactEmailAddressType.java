// Stand-in for the client SDK's contact fields ContactEmailAddressType (contact fields server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

public enum ContactEmailAddressType {
    WORK,
    HOME,
    MOBILE,
    OTHER,
    CUSTOM;
}
