/*
 * Java-side handle for a conference participant whose data mostly lives in a native object
 * referenced by mNativeStorage. Each getter checks hasNativeParticipant before calling native
 * code. Address, participant ID and the local-user flag are cached after the first native read,
 * while the display name is re-read on every call. equals and hashCode depend only on the
 * participant ID.
 */
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/* package */class ParticipantImpl implements Participant {
    /**
     * A copy-on-write set keeps one entry when the same listener is added twice, and the
     * notification loop walks a snapshot, so a listener may remove itself while being notified.
     */
    private Set<ParticipantListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Zero means no native participant is attached; every native accessor below is guarded by this
     * check.
     */
    protected long mNativeStorage = 0;

    protected String mAddress = null;
    protected String mDisplayName = null;
    protected String mParticipantId = null;
    protected boolean mIsLocalUser = false;

    @Override
    protected void finalize() throws Throwable {
        if (hasNativeParticipant())
            nativeFinalize();

        super.finalize();
    }

    public boolean hasNativeParticipant() {
        return mNativeStorage != 0L;
    }

    //
    // Participant Public APIs
    //

    @Override
    public void addListener(ParticipantListener listener) {

        mListeners.add(listener);
    }

    @Override
    public void removeListener(ParticipantListener listener) {

        mListeners.remove(listener);
    }

    @Override
    public String getAddress() {
        // The native address is fetched only while the field is null, so a value already held is
        // returned without a native call and is never refreshed.
        if (hasNativeParticipant() && (mAddress == null)) {
            // Not set from the event
            mAddress = nativeGetAddress();
        }
        return mAddress;
    }

    @Override
    public String getDisplayName() {
        // Unlike the other getters, this reads from native code on every call and overwrites the
        // cached field that toString prints.
        if (hasNativeParticipant()) {
            mDisplayName = nativeGetDisplayName();
        }
        return mDisplayName;
    }

    @Override
    public String getParticipantId() {
        if (hasNativeParticipant() && (mParticipantId == null)) {
            // Not set from the event
            mParticipantId = nativeGetParticipantId();
        }
        return mParticipantId;
    }

    @Override
    public boolean isLocalUser() {
        // Only a false value triggers a native query, so once true the flag stays true, while a
        // false answer is asked for again on the next call.
        if (hasNativeParticipant() && (mIsLocalUser == false)) {
            mIsLocalUser = nativeIsLocalUser();
        }
        return mIsLocalUser;
    }

    @Override
    public Contact getBestContactMatch() {
        return hasNativeParticipant() ? nativeGetBestContactMatch() : null;
    }

    @Override
    public MatchedContactsWithMatchLevel getAllPossibleContactMatches() {
        return hasNativeParticipant() ? nativeGetAllPossibleContactMatches() : null;
    }

    //
    // Native Methods
    //

    @Override
    public native void sendPrivateChatMessage(String awayMessage,
            SendMessageCompletionHandler sendCompletionHandler);

    private native void nativeFinalize();

    private native boolean nativeIsLocalUser();

    private native Contact nativeGetBestContactMatch();

    private native MatchedContactsWithMatchLevel nativeGetAllPossibleContactMatches();

    private native String nativeGetAddress();

    private native String nativeGetDisplayName();

    private native String nativeGetParticipantId();

    //
    // Internal APIs
    //

    private void onParticipantMatchedContactsChanged() {
        for (ParticipantListener listener : mListeners) {
            listener.onParticipantMatchedContactsChanged(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Calling the getter rather than reading the field lets a native ID load before the field
        // is dereferenced below, and a participant with no ID equals only itself.
        if (getParticipantId() == null)
            return false;
        Participant other = (Participant) obj;
        if (other.getParticipantId() == null)
            return false;
        if (mParticipantId.equals(other.getParticipantId()))
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the ID, as equals compares only the ID: a null ID gives 31 * 1 + 0 = 31, and
        // otherwise the result is 31 plus the ID's hash.
        result = prime * result + ((getParticipantId() == null) ? 0 : mParticipantId.hashCode());
        return result;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder(128);
        sb.append("[Participant: \n");
        // Reads the fields directly, so no native call is made; only values already fetched
        // appear, and absent ones are left out.
        if (null != mParticipantId)
            sb.append("  ParticipantId: ").append(mParticipantId).append("\n");
        if (null != mAddress)
            sb.append("  Address: ").append(mAddress).append("\n");
        if (null != mDisplayName)
            sb.append("  DisplayName: ").append(mDisplayName).append("\n");
        sb.append("  IsLocalUser: ").append(mIsLocalUser).append("\n");
        sb.append("]");
        return sb.toString();

    }
}
