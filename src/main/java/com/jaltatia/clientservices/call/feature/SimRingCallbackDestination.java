package com.jaltatia.clientservices.call.feature;

/**
 * <p>Destination with parameters related to the SIMultaneous RINGing or Crm Callback feature.</p>

 * <div>
 * User Entitlement: <em>Call</em>
 * </div>
 */
public class SimRingCallbackDestination {

    /**
     * Final fields make a destination immutable, which keeps the equals and hashCode of the
     * parameters object that holds it stable.
     */
    private final String mNumber;
    private final String mLabel;
    private final boolean mSimultaneousRingEnabled;

    /**
     * Default constructor
     */
    SimRingCallbackDestination() {
        // Empty strings rather than null, so a default destination prints as Number="" and matches
        // another default under equals.
        this.mNumber = "";
        this.mLabel = "";
        this.mSimultaneousRingEnabled = false;
    }

    /**
     * This constructor is only intended for internal use by Jaltatia Client SDK.
     * Constructor
     * @param number The Number of this destination.
     * @param label The Label of this destination.
     * @param simultaneousRingEnabled Indicator of the feature's enabled status.
     */
    public SimRingCallbackDestination(String number, String label, boolean simultaneousRingEnabled) {
        // The public constructor stores number and label as given, so either one may be null;
        // equals, hashCode and toString all accept null, and toString prints it as null.
        this.mNumber = number;
        this.mLabel = label;
        this.mSimultaneousRingEnabled = simultaneousRingEnabled;
    }

    /**
     * Getter for the number of the destination
     * @return The number of the destination
     */
    public String getNumber() {
        return mNumber;
    }

    /**
     * Getter for the label of the destination
     * @return The label of the destination
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * Getter for the enabled status of the destination
     * @return The enabled status of the destination
     */
    public boolean isSimultaneousRingEnabled() {
        return mSimultaneousRingEnabled;
    }

    @Override
    public String toString() {
        return "SimRingCallbackDestination{" +
                "Number=\"" + mNumber + "\", " +
                "Label=\"" + mLabel + '\"' +
                ", SimultaneousRingEnabled=" + mSimultaneousRingEnabled +
                '}';
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimRingCallbackDestination that = (SimRingCallbackDestination) o;

        if (mNumber != null ? !mNumber.equals(that.mNumber) : that.mNumber != null) return false;
        if (mLabel != null ? !mLabel.equals(that.mLabel) : that.mLabel != null) return false;
        return mSimultaneousRingEnabled == that.mSimultaneousRingEnabled;

    }

    @Override
    public int hashCode() {
        // The seed of 31 plus the number hash follows the usual 31-multiplier scheme; the flag
        // adds 1 or 0 rather than the Boolean hash values.
        int result = 31 + (mNumber != null ? mNumber.hashCode() : 0);
        result = 31 * result + (mLabel != null ? mLabel.hashCode() : 0);
        result = 31 * result + (mSimultaneousRingEnabled ? 1 : 0);
        return result;
    }
}
