// Stand-in for the client SDK's service observing errors, see README.
package com.jaltatia.clientservices.call.feature;

public enum ServiceObservingError {
}
