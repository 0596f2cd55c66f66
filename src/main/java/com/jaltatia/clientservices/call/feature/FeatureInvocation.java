package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

/**
 * Base class used to provide information about a specific feature invocation request.
 */
public class FeatureInvocation {
    /**
     * mFeature and mOwnerExtension are the whole identity used by equals and hashCode.
     */
    private final FeatureType mFeature;
    private final String mOwnerExtension;

    /*package*/ FeatureInvocation() {
        // Package default of UNDEFINED with an empty owner extension, via the one-argument
        // constructor.
        this(FeatureType.UNDEFINED);
    }

    /**
     * Creates a FeatureInvocation instance with the feature.
     *
     * @param feature               Feature type to be used.
     */
    public FeatureInvocation(final FeatureType feature) {
        // An empty owner extension stands for no owner; it still differs from a null one in
        // equals.
        this(feature, "");
    }

    /**
     * Creates a FeatureInvocation instance with the feature and owner Extension.
     *
     * @param feature               Feature type to be used.
     * @param ownerExtension        Owner of the feature.
     */
    public FeatureInvocation(final FeatureType feature, final String ownerExtension) {
        mFeature = feature;
        mOwnerExtension = ownerExtension;
    }

    /**
     * Returns the Feature.
     *
     * @return The Feature.
     */
    public FeatureType getFeature() {
        return mFeature;
    }

    /**
     * Returns the Owner Extension.
     *
     * @return The Owner Extension.
     */
    public String getOwnerExtension() {
        return mOwnerExtension;
    }

    /**
     * Returns a string representation of the FeatureInvocation.
     *
     * @return string representation of the FeatureInvocation.
     */
    @Override
    @SuppressWarnings("checkstyle:avoidinlineconditionals")
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append("FeatureInvocation {");
        stringBuilder.append(mFeature);
        if (!TextUtils.isEmpty(mOwnerExtension)) {
            stringBuilder.append(" ownerExtension=\"").append(mOwnerExtension).append('"');
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Determines whether the specified object is equal to this FeatureInvocation.
     *
     * @param obj The object to compare.
     * @return true if the object is an instance of FeatureInvocation and represents the same
     *              feature and its owner extension.
     */
    @Override
    @SuppressWarnings("checkstyle:needbraces")
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        final FeatureInvocation other = (FeatureInvocation) obj;
        // Identity comparison is enough for enum constants.
        if (mFeature != other.mFeature)
            return false;

        // Null-tolerant for the owner extension, but mFeature is dereferenced in hashCode, so a
        // null feature still throws there.
        if (mOwnerExtension != null ? !mOwnerExtension.equals(other.mOwnerExtension) : other.mOwnerExtension != null)
            return false;

        return true;
    }

    /**
     * Returns a hash code for the FeatureInvocation.
     *
     * @return hash code for the FeatureInvocation.
     */
    @Override
    @SuppressWarnings("checkstyle:magicnumber")
    public int hashCode() {
        // Throws if mFeature is null; 31 is the usual multiplier for combining field hashes.
        int result = mFeature.hashCode();
        result = 31 * result + (mOwnerExtension != null ? mOwnerExtension.hashCode() : 0);
        return result;
    }
}
