// Stand-in for the client SDK's reasons a video channel is disabled, see README.
package com.jaltatia.clientservices.call;

public enum VideoDisabledReason {
    REMOTE_USER
}
