// Stand-in for the client SDK's feature status, see README.
package com.jaltatia.clientservices.call.feature;

public enum FeatureStatus {
    UNDEFINED,
    OFF,
    ON,
    ALERTING
}
