package com.jaltatia.android.flare.util;

import android.content.res.Resources;

/**
 * Object where label of the object can be retreieved for further identification.
 */

public interface Labelled {

    /**
     * Retrieves label for the object.
     * @param resources the resources used for getting the string definition.
     * @return String Label of this object.
     */
    String getLabel(Resources resources);
}
