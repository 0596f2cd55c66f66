package com.jaltatia.android.flare.topbarErrorSpinner;

public interface TopbarErrorSubType {
    /**
     * @return resource id of error title.
     */
    int getTitleID();

    /**
     * @return resource id of error message.
     */
    int getMessageID();
}
