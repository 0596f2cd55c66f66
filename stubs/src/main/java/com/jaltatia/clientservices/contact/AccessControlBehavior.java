// Stand-in for the client SDK's contacts AccessControlBehavior (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

public enum AccessControlBehavior {
    NONE,
    PROMPT;
}
