package com.jaltatia.clientservices.call.feature;

/**
 * Parameters related to the SIMultaneous RINGing or Crm Callback feature.
 * <div>
 * User Entitlement: <em>Call</em>
 * </div>
 */
public class SimRingCallbackStatusParameters {

    /**
     * Four fixed destination slots; the default constructor fills each one with an empty
     * destination rather than null.
     */
    private final SimRingCallbackDestination mDestination1;
    private final SimRingCallbackDestination mDestination2;
    private final SimRingCallbackDestination mDestination3;
    private final SimRingCallbackDestination mDestination4;
    private final String mDefaultCallbackDestinationNumber;

    /**
     * Default Constructor
     */
    public SimRingCallbackStatusParameters() {
        this.mDestination1 = new SimRingCallbackDestination();
        this.mDestination2 = new SimRingCallbackDestination();
        this.mDestination3 = new SimRingCallbackDestination();
        this.mDestination4 = new SimRingCallbackDestination();
        // Only the callback number starts as null by default; equals and hashCode handle it
        // through null checks.
        this.mDefaultCallbackDestinationNumber = null;
    }

    /**
     * Constructor
     * @param destination1 First configured destination used as trigger for simultaneous ring feature.
     * @param destination2 Second configured destination used as trigger for simultaneous ring feature.
     * @param destination3 Third configured destination used as trigger for simultaneous ring feature.
     * @param destination4 Fourth configured destination used as trigger for simultaneous ring feature.
     * @param defaultCallbackDestinationNumber Default destination used to callback a missed call.
     */
    public SimRingCallbackStatusParameters(SimRingCallbackDestination destination1, SimRingCallbackDestination destination2,
                                           SimRingCallbackDestination destination3,
                                           SimRingCallbackDestination destination4,
                                           String defaultCallbackDestinationNumber) {
        // Stored as given. A null destination passed here makes equals and hashCode throw
        // NullPointerException, because they call methods on each slot directly.
        this.mDestination1 = destination1;
        this.mDestination2 = destination2;
        this.mDestination3 = destination3;
        this.mDestination4 = destination4;
        this.mDefaultCallbackDestinationNumber = defaultCallbackDestinationNumber;
    }

    /**
     * Getter for Destination one
     * @return First configured destination used as trigger for simultaneous ring feature.
     */
    public SimRingCallbackDestination getDestination1() { return mDestination1; }

    /**
     * Getter for Destination two
     * @return Second configured destination used as trigger for simultaneous ring feature.
     */
    public SimRingCallbackDestination getDestination2() { return mDestination2; }

    /**
     * Getter for Destination three
     * @return Third configured destination used as trigger for simultaneous ring feature.
     */
    public SimRingCallbackDestination getDestination3() { return mDestination3; }

    /**
     * Getter for Destination four
     * @return Forth configured destination used as trigger for simultaneous ring feature.
     */
    public SimRingCallbackDestination getDestination4() { return mDestination4; }

    /**
     * Getter for the default callback destination
     * @return Default destination used to callback a missed call.
     */
    public String getDefaultCallbackDestinationNumber() { return mDefaultCallbackDestinationNumber; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SimRingCallbackStatusParameters {");
        sb.append("Destinations {mDestination1=").append(mDestination1);
        sb.append(", mDestination2=").append(mDestination2);
        sb.append(", mDestination3=").append(mDestination3);
        sb.append(", mDestination4=").append(mDestination4);
        sb.append("}");
        sb.append(",mDefaultCallbackDestinationNumber=").append(mDefaultCallbackDestinationNumber);
        sb.append('}');

        return sb.toString();
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimRingCallbackStatusParameters that = (SimRingCallbackStatusParameters) o;

        // Slots are compared by position, so the same destinations in a different order are not
        // equal.
        if (!this.mDestination1.equals(that.mDestination1)) return false;
        if (!this.mDestination2.equals(that.mDestination2)) return false;
        if (!this.mDestination3.equals(that.mDestination3)) return false;
        if (!this.mDestination4.equals(that.mDestination4)) return false;
        if (this.mDefaultCallbackDestinationNumber != null ?
                !this.mDefaultCallbackDestinationNumber.equals(that.mDefaultCallbackDestinationNumber) :
                that.mDefaultCallbackDestinationNumber != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the slots in order 1 to 4 and then the callback number, the same order equals
        // uses, so equal instances always hash the same.
        int result = 31 + this.mDestination1.hashCode();
        result = 31 * result + this.mDestination2.hashCode();
        result = 31 * result + this.mDestination3.hashCode();
        result = 31 * result + this.mDestination4.hashCode();
        result = 31 * result + (this.mDefaultCallbackDestinationNumber != null ?
                mDefaultCallbackDestinationNumber.hashCode() :
                0);
        return result;
    }
}
