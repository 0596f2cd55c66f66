// Stand-in for the client SDK's collaboration errors (collaboration server), see README.
package com.jaltatia.clientservices.collaboration;

public enum CollaborationError {
    FAILED,
    INTERNAL_ERROR
}
