// Stand-in for the client SDK's feature errors, see README.
package com.jaltatia.clientservices.call.feature;

public enum FeatureError {
    INTERNAL,
    CANCELLED
}
