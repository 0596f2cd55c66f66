package com.jaltatia.clientservices.voicemessaging;

/**
 * Contains information about Voice Messaging status.
 */
public class VoiceMessagingStatusParameters {
    /**
     * Provides information about whether or not there are waiting messages.
     */
    private final boolean mMessageWaiting;

    /**
     * The voice messaging account.
     */
    private final String mMessageAccount;

    /**
     * This class can only be instantiated by the SDK.
     */
    VoiceMessagingStatusParameters() {
        // Both fields are final and set only here, so an instance built by this constructor always
        // reports no waiting messages and an empty account.
        mMessageWaiting = false;
        mMessageAccount = "";
    }

    /**
     * Gets whether or not there are waiting messages.
     *
     * @return whether or not there are waiting messages
     */
    public boolean getMessageWaiting() {
        return mMessageWaiting;
    }

    /**
     * Gets the voice messaging account.
     *
     * @return the voice messaging account
     */
    public String getMessageAccount() {
        return mMessageAccount;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        VoiceMessagingStatusParameters other = (VoiceMessagingStatusParameters)obj;
        // Two instances are equal only when both the waiting flag and the account match; a null
        // account equals only another null account.
        if (mMessageWaiting != other.mMessageWaiting)
            return false;
        if (mMessageAccount == null ? other.mMessageAccount != null
                : !mMessageAccount.equals(other.mMessageAccount))
            return false;
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Operator precedence makes this ((waiting ? 1 : 0) + 31) ^ account hash, so the flag
        // yields 31 or 32 before the XOR.
        return (mMessageWaiting ? 1 : 0) + 31 ^ mMessageAccount.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(256);

        builder.append(this.getClass().getSimpleName());

        builder.append("[MessageWaiting=");
        if (mMessageWaiting) {
            builder.append("true");
        } else {
            builder.append("false");
        }
        // The account is appended without a label, so an empty account leaves just ", " before the
        // closing bracket.
        builder.append(", " + mMessageAccount);
        builder.append("]");

        return builder.toString();
    }
}
