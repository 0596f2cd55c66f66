// Stand-in for the client SDK's service observing modes, see README.
package com.jaltatia.clientservices.call.feature;

public enum ServiceObservingMode {
}
