// Stand-in for the client SDK's feature modes, see README.
package com.jaltatia.clientservices.call.feature;

public enum FeatureMode {
    UNDEFINED,
    PERMANENT,
    TRANSIENT
}
