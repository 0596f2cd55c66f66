// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

/** The GeneralName kinds of a subject alternative name, in the order of their tag numbers (0 to 8). */
public enum SubjectAlternateNameId {
    OTHER_NAME,
    RFC822_NAME,
    DNS_NAME,
    X400_ADDRESS,
    DIRECTORY_NAME,
    EDI_PARTY_NAME,
    URI,
    IP_ADDRESS,
    REGISTERED_ID
}
