// Stand-in for the client SDK's client (no native engine; in memory): see README.
package com.jaltatia.clientservices.client;

public enum UserCreatedFailureReason {
    SIP_INVALID_USER_ID,
    SIP_USER_ID_ALREADY_EXISTS,
    SIP_INVALID_USER_ADDRESS_OF_RECORD,
    SIP_INVALID_DOMAIN,
    SIP_SERVER_LIST_EMPTY,
    SIP_INVALID_SERVER,
    CLIENT_SHUT_DOWN
}
