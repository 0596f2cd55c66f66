package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

/**
 * Represents the Parameters of a change in the state of a Call Pickup Alert.
 */
public class CallPickupAlertParameters {
    /**
     * Identity for equals is only mFeatureType plus mPickupGroupName; every other field is carried
     * data and two alerts differing only in caller, ring or status still compare equal.
     */
    private final FeatureType mFeatureType;
    private final String mPickupGroupName;
    private final FeatureStatus mFeatureStatus;
    private final boolean mEnhancedPickupAlertOn;
    private final String mCallingName;
    private final String mCallingNum;
    private final String mCalledName;
    private final String mCalledNum;
    private final RingPattern mPickupRingPattern;
    private final RingType mPickupRingType;
    private final boolean mPickupRingerOn;

    /*package*/ CallPickupAlertParameters() {
        // Package-level default: UNDEFINED ring values plus the defaults of the next constructor,
        // so every field ends up non-null.
        this(RingPattern.UNDEFINED, RingType.UNDEFINED);
    }

    public CallPickupAlertParameters(RingPattern ringPattern, RingType ringType) {
        // Empty strings rather than null keep equals and toString free of null checks; both flags
        // default to true, so a bare instance reports the enhanced alert and ringer as on.
        this(FeatureType.UNDEFINED, "", FeatureStatus.UNDEFINED, "", "", "", "",
                ringPattern, ringType, true, true);
    }

    public CallPickupAlertParameters(FeatureType featureType, String pickupGroupName, FeatureStatus featureStatus, RingPattern ringPattern, RingType ringType) {
        // Caller and called details default to empty strings and both flags to true, as in the
        // shorter constructor.
        this(featureType, pickupGroupName, featureStatus, "", "", "", "",
                ringPattern, ringType, true, true);
    }

    public CallPickupAlertParameters(FeatureType featureType, String pickupGroupName,
                                     FeatureStatus featureStatus, String callingName, String callingNumber,
                                     String calledName, String calledNumber, RingPattern ringPattern,
                                     RingType ringType, boolean enhancedPickupAlertOn, boolean pickupRingerOn) {
        // No argument is checked; a null featureType or pickupGroupName passed here makes equals
        // throw later.
        mFeatureType = featureType;
        mPickupGroupName = pickupGroupName;
        mFeatureStatus = featureStatus;

        mPickupRingPattern = ringPattern;
        mPickupRingType = ringType;

        mCallingName = callingName;
        mCallingNum = callingNumber;
        mCalledName = calledName;
        mCalledNum = calledNumber;
        mEnhancedPickupAlertOn = enhancedPickupAlertOn;
        mPickupRingerOn = pickupRingerOn;
    }

    /**
     * Returns the type of feature represented by this status.
     *
     * @return The type of feature represented by this status.
     */
    public FeatureType getFeatureType() {
        return mFeatureType;
    }

    /**
     * Returns the pickup group name represented by this status.
     *
     * @return The pickup group name represented by this status.
     */
    public String getPickupGroupName() {
        return mPickupGroupName;
    }

    /**
     * Returns the feature status represented by this status.
     *
     * @return FeatureStatus
     */
    public FeatureStatus getFeatureStatus() {
        return mFeatureStatus;
    }

    /**
     * Returns whether a the Enhanced Call Pickup Alert is ON or OFF.
     *
     * @return true when the Enhanced Call Pickup Alert is ON; false when the Enhanced Call Pickup Alert are OFF.
     */
    public boolean isEnhancedPickupAlertOn() {
        return mEnhancedPickupAlertOn;
    }

    /**
     * Returns the calling's name of the pickup alert represented by this status.
     *
     * @return The calling's name of the pickup alert represented by this status.
     */
    public String getCallingName() {
        return mCallingName;
    }

    /**
     * Returns the calling's number of the pickup alert represented by this status.
     *
     * @return The calling's number of the pickup alert represented by this status.
     */
    public String getCallingNum() {
        return mCallingNum;
    }

    /**
     * Returns the called's name of the pickup alert represented by this status.
     *
     * @return The called's name of the pickup alert represented by this status.
     */
    public String getCalledName() {
        return mCalledName;
    }

    /**
     * Returns the called's number of the pickup alert represented by this status.
     *
     * @return The called's number of the pickup alert represented by this status.
     */
    public String getCalledNum() {
        return mCalledNum;
    }

    /**
     * Returns the ring pattern of the pickup group represented by this status.
     *
     * @return The ring pattern of the pickup group represented by this status.
     */
    public RingPattern getPickupRingPattern() {
        return mPickupRingPattern;
    }

    /**
     * Returns the ringtype of the pickup group represented by this status.
     *
     * @return The ringtype of the pickup group represented by this status.
     */
    public RingType getPickupRingType() {
        return mPickupRingType;
    }

    /**
     * Returns whether the ringer setting of the pickup group represented by this status is on or off.
     *
     * @return true when the ringer setting is on; false when the ringer setting is off.
     */
    public boolean isPickupRingerOn() {
        return mPickupRingerOn;
    }

    /**
     * Determines whether the specified object is equal to this CallPickupAlertParameters.
     *
     * @param obj The object to compare.
     * @return true if the object is an instance of CallPickupAlertParameters and represents the the same
     *              feature type and pickup group.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass()!= obj.getClass()) {
            return false;
        }

        final CallPickupAlertParameters other = (CallPickupAlertParameters) obj;
        // Only feature type and pickup group are compared, matching hashCode, which uses just the
        // group name; equal objects therefore always share a hash.
        return mFeatureType.equals(other.getFeatureType()) && mPickupGroupName.equals(other.getPickupGroupName());
    }

    /**
     * Returns a string representation of the CallPickupAlertParameters.
     *
     * @return string representation of the CallPickupAlertParameters.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append("CallPickupAlertParameters {");
        stringBuilder.append(mFeatureType);
        stringBuilder.append(' ').append(mFeatureStatus);
        // The group name is printed only when non-empty; all other fields are printed even when
        // empty, so blanks show as consecutive spaces.
        if (!TextUtils.isEmpty(mPickupGroupName)) {
            stringBuilder.append(" pickupgroup=\"").append(mPickupGroupName).append('"');
        }
        stringBuilder.append(' ').append(mEnhancedPickupAlertOn);
        stringBuilder.append(' ').append(mPickupRingPattern);
        stringBuilder.append(' ').append(mPickupRingType);
        stringBuilder.append(' ').append(mCallingName);
        stringBuilder.append(' ').append(mCallingNum);
        stringBuilder.append(' ').append(mCalledName);
        stringBuilder.append(' ').append(mCalledNum);
        stringBuilder.append(' ').append(mPickupRingerOn);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Returns a hash code for the CallPickupAlertParameters.
     *
     * @return hash code for the CallPickupAlertParameters.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the group name alone, a subset of the fields equals compares, so the
        // equals/hashCode contract holds; the null guard here does not extend to equals.
        result = prime * result + ((mPickupGroupName == null) ? 0 : mPickupGroupName.hashCode());
        return result;
    }
}
