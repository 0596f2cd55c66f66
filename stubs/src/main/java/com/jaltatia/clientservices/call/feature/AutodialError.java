// Stand-in for the client SDK's autodial update errors, see README.
package com.jaltatia.clientservices.call.feature;

public enum AutodialError {
}
