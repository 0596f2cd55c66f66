// Stand-in for the client SDK's feature label errors, see README.
package com.jaltatia.clientservices.call.feature;

public enum FeatureLabelError {
    BUTTON_NOT_FOUND
}
