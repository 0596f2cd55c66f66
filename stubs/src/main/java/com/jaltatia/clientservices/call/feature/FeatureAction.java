// Stand-in for the client SDK's feature invocation actions, see README.
package com.jaltatia.clientservices.call.feature;

public enum FeatureAction {
    UNDEFINED
}
