// Stand-in for the client SDK's callback call status, see README.
package com.jaltatia.clientservices.call.feature;

public enum CallbackCallStatus {
}
