// Stand-in for the client SDK's service observing types, see README.
package com.jaltatia.clientservices.call.feature;

public enum ServiceObservingType {
}
