package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;

import java.util.Date;

/**
 * Represents a meeting minute message.
 *
 */
public class MinuteMessage
{
    /**
     * Enumeration of the Type
     */
    public enum MinuteType
    {
        /** Unknown type of minute */
        UNKNOWN,

        /** Note taking type of minute */
        NOTE,

        /** Keyword type of minute */
        KEYWORD,

        /** Question type of minute */
        QUESTION,

        /** Action type of minute */
        ACTION
    }

    /**
     * Enumeration of the Status
     */
    public enum MinuteStatus
    {
        /** Minute is pending and hasn't been acknowledged by the server yet */
        PENDING,

        /** Minute is confirmed and been acknowledged by the server */
        CONFIRMED,

        /** Minute has not been successfully sent to the server */
        ERROR,

        /** Minute has been deleted */
        DELETED
    }

    /**
     * mSender and mStatus have no default in the no-argument constructor, so they stay null until
     * assigned.
     */
    private String  mId;
    private Date    mTime;
    private String  mContent;
    private MinuteType mType;
    private Participant mSender;
    private boolean mPersonal;
    private boolean mMine;
    private MinuteStatus mStatus;

    /**
     * Creates an instance of MinuteMessage
     */
    public MinuteMessage()
    {
        // mId starts as an empty string rather than null so that equals() and hashCode() work on
        // new instances.
        mId = "";
        mTime = new Date();
        mContent = "";
        mType = MinuteType.UNKNOWN;
        // A message built with the no-argument constructor counts as created locally, which is
        // what allows it to be edited and deleted.
        mMine = true;
    }

    /**
     * Creates an instance of MinuteMessage by copying another one.
     *
     * @param other Message to be copied.
     */
    public MinuteMessage(final MinuteMessage other)
    {
        mId = other.mId;
        // The Date is copied so that changing one message's time object does not change the other;
        // the sender object is shared between both.
        mTime = new Date(other.mTime.getTime());
        mContent = other.mContent;
        mType = other.mType;
        mSender = other.mSender;
        mPersonal = other.mPersonal;
        mMine = other.mMine;
        mStatus = other.mStatus;
    }

    /**
     * Gets message UID.
     *
     * @return UID as string.
     */
    public String getId()
    {
        return mId;
    }

    /**
     * Gets message creation date.
     *
     * @return message creation date
     */
    public Date getTime()
    {
        return mTime;
    }

    /**
     * Gets message's content.
     *
     * @return message content as string
     */
    public String getContent()
    {
        return mContent;
    }

    /**
     * Sets message content.
     *
     * @param content A non-null string with content.
     */
    public void setContent(final String content)
    {
        mContent = content;
    }

    /**
     * Gets message type.
     *
     * @return message type
     */
    public MinuteType getType()
    {
        return mType;
    }

    /**
     * Sets message's type.
     *
     * @param messageType Message type.
     */
    public void setType(final MinuteType messageType)
    {
        mType = messageType;
    }

    /**
     * Gets sender from the participants list.
     *
     * @return Message sender.
     */
    public Participant getSender()
    {
        return mSender;
    }

    /**
     * Check if this message is personal.
     *
     * @return The flag indicating whether this minute is personal
     */
    public boolean isPersonal()
    {
        return mPersonal;
    }

    /**
     * Set if the minute is personal or not
     *
     * @param personal The value indicating whether this minute is personal
     */
    public void setPersonal(final boolean personal)
    {
        mPersonal = personal;
    }

    /**
     * Return message status {@link MinuteStatus}
     *
     * @return Message status
     */
    public MinuteStatus getStatus()
    {
        return mStatus;
    }

    /**
     * @return True if this minute was created locally and false otherwise
     */
    public boolean isMine()
    {
        return mMine;
    }

    /**
     * Get what capability that the caller API have editing permission to this minute.
     *
     * @return What capability that the caller API have editing permission to this minute.
     */
    public Capability getEditCapability()
    {
        // Editing is allowed only on locally created minutes; any other minute is denied with
        // NOT_SUPPORTED.
        if (isMine())
        {
            return new Capability();
        }
        else
        {
            return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
        }
    }

    /**
     * Check if the minute can be deleted.
     *
     * @return Capability for deleting this minute
     */
    public Capability canDelete()
    {
        // Uses the same rule as getEditCapability(): only locally created minutes can be deleted.
        if (isMine())
        {
            return new Capability();
        }
        else
        {
            return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
        }
    }


    /**
     * Prints current instance into a string for debugging purposes.
     *
     * @return String representation of object.
     */
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder(256);

        stringBuilder.append("[MinuteMessage");
        stringBuilder.append("  Id: ").append(mId);
        stringBuilder.append("\n  Time: ").append(mTime);
        stringBuilder.append("\n  MessageContent: ").append(mContent);
        stringBuilder.append("\n  Type: ").append(mType);
        stringBuilder.append("\n  Sender: ").append(mSender);
        stringBuilder.append("\n  Personal: ").append(mPersonal);
        stringBuilder.append("\n  Mine: ").append(mMine);
        // mStatus is not included in this output.
        stringBuilder.append("\n]");

        return stringBuilder.toString();
    }

    /**
     * Checks whether another of the object are equal.
     * Objects must be of the same class and have the same ID.
     *
     * @param other Other object to be compared.
     *
     * @return True if other object equals this one.
     */
    @Override
    public boolean equals(final Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (other instanceof MinuteMessage)
        {
            final MinuteMessage message = (MinuteMessage) other;

            // Identity depends on the id alone, so two messages with the same id are equal even
            // when their content, type or status differ.
            return mId.equals(message.getId());
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;

        // Built from the id alone so that it stays consistent with equals().
        hash += mId.hashCode();

        return hash;
    }
}
