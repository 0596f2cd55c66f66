// Stand-in for the client SDK's conference encryption status, see README.
package com.jaltatia.clientservices.call.conference;

public enum ConferenceEncryptionStatus {
}
