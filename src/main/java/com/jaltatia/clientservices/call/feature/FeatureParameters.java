package com.jaltatia.clientservices.call.feature;

/**
 * Provides the parameters used to define feature.
 */
public class FeatureParameters {
    /**
     * mFeature has no default and stays null until setFeatureType; callers must not assume a
     * value.
     */
    private FeatureType mFeature;
    /**
     * Owner extension and dial code start empty, not null, but the setters store whatever is
     * passed, null included.
     */
    private String mOwnerExtension = "";
    /**
     * One field backs both the deprecated hunt group accessors and the general group accessors, so
     * either pair sees the other's writes; 0 is the initial value.
     */
    private int mGroupNumber = 0;
    private String mDialCode = "";

    /**
     * Sets the feature type of this parameters.
     *
     * @param feature The FeatureType of this parameters.
     */
    public void setFeatureType(FeatureType feature) {
        mFeature = feature;
    }

    /**
     * Returns the feature type of this parameters.
     *
     * @return The feature type of this parameters.
     */
    public FeatureType getFeatureType() {
        return mFeature;
    }

    /**
     * Sets the OwnerExtension.
     *
     * @param extension The OwnerExtension to be used, such as "*80" or "default".
     */
    public void setOwnerExtension(String extension) {
        mOwnerExtension = extension;
    }

    /**
     * Returns the OwnerExtension to be used.
     *
     * @return The OwnerExtension.
     */
    public String getOwnerExtension() {
        return mOwnerExtension;
    }

    /**
     * Sets the hunt group number.
     *
     * @param groupNumber The hunt group number to be used.
     *
     * This method is deprecated, use the replacement API "setGroupNumber"
     */
    @Deprecated
    public void setHuntGroupNumber(int groupNumber) {
        mGroupNumber = groupNumber;
    }

    /**
     * Returns the hunt group number.
     *
     * @return The hunt group number.
     *
     * This method is deprecated, use the replacement API "getGroupNumber"
     */
    @Deprecated
    public int getHuntGroupNumber() {
        return mGroupNumber;
    }

    /**
     * Sets the General Group Number.
     *
     * @param groupNumber The General Group Number be used.
     */
    public void setGroupNumber(int groupNumber) {
        mGroupNumber = groupNumber;
    }

    /**
     * Returns the General Group Number.
     *
     * @return The General Group Number.
     */
    public int getGroupNumber() {
        return mGroupNumber;
    }

    /**
     * Sets the dialCode.
     *
     * For example it could be the autoCallBackCode used for the activateAutoCallback feature, or the dialCode (Agent + accessCode).
     *
     * @param dialCode The dialCode representing the activation code value for a specific feature.
     */
    public void setDialCode(String dialCode) { mDialCode = dialCode; }

    /**
     * Returns the dialCode.
     *
     * For example it could be the autoCallBackCode used for the activateAutoCallback feature, or the dialCode (Agent + accessCode).
     *
     * @return The dialCode used from your application.
     */
    public String getDialCode() { return mDialCode; }
}
