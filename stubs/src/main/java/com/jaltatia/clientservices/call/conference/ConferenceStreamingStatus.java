// Stand-in for the client SDK's conference streaming status, see README.
package com.jaltatia.clientservices.call.conference;

public enum ConferenceStreamingStatus {
}
