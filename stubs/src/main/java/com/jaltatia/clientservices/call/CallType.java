// Stand-in for the client SDK's call types, see README.
package com.jaltatia.clientservices.call;

public enum CallType {
    DEFAULT_REGISTERED_CALLTYPE,
    HTTP_MEETME_CALLTYPE
}
