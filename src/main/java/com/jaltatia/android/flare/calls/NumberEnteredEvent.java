package com.jaltatia.android.flare.calls;

/**
 * Contains data about entered number.
 */
public class NumberEnteredEvent {

    /**
     * Receivers choose the action from this purpose; UNKNOWN is the neutral value.
     */
    public enum NumberPurpose {
        UNKNOWN,
        INVITE_PARTICIPANT_FOR_P2PCALL,
        INVITE_PARTICIPANT_FOR_GROUPCALL,
        INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_ROSTER_LIST,
        INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_CALL_CONTROLS,
        INVITE_PARTICIPANT_FOR_BLIND_TRANSFER,
        START_BRIDGE_LINE_CALL
    }

    private final String enteredNumber;
    private final int targetCallId;
    private final NumberPurpose numberPurpose;
    private final TransducerType transducerType;

    /**
     * @param enteredNumber the entered number
     * @param targetCallId for which call to perform operation (id)
     * @param numberPurpose information about why the number has been entered
     */
    public NumberEnteredEvent(String enteredNumber, int targetCallId, NumberPurpose numberPurpose) {
        // Leaves the transducer type null when the caller does not specify one.
        this(enteredNumber, targetCallId, numberPurpose, null);
    }

    /**
     *
     * @param enteredNumber the entered number
     * @param targetCallId for which call to perform operation (id)
     * @param numberPurpose information about why the number has been entered
     * @param transducerType The call transducer type. Could be null.
     */
    public NumberEnteredEvent(String enteredNumber, int targetCallId, NumberPurpose numberPurpose, TransducerType transducerType) {
        this.enteredNumber = enteredNumber;
        this.targetCallId = targetCallId;
        this.numberPurpose = numberPurpose;
        this.transducerType = transducerType;
    }
    
    /**
     * @return the entered number
     */
    public String getEnteredNumber() {
        return enteredNumber;
    }

    /**
     * @return information about what purpose was the number selected
     */
    public NumberPurpose getNumberPurpose() {
        return numberPurpose;
    }

    /**
     * May be null when built with the three-argument constructor.
     */
    public TransducerType getTransducerType() {
        return transducerType;
    }

    /**
     * @return which call to perform operation for
     */
    public int getTargetCallId() {
        return targetCallId;
    }
}
