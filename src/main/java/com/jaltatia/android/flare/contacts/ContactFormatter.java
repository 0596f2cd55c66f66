package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.MessagingParticipant;

/**
 * Contact formatter is responsible for formatting a display name for the given contact.
 */
public interface ContactFormatter {

    /**
     * Returns a generic display name a contact.
     *
     * @param contact Contact from which to obtain the name
     *
     * @return Name of the contact
     */
    String getGenericDisplayName(BaseContact contact);

    /**
     * Returns the last name of specified {@link Contact}.
     *
     * @param contact Contact from which to load the last name
     *
     * @return Last name of specified {@link Contact}
     */
    String getLastName(Contact contact);

    /**
     * Returns a string defining a name to represent a given contact specified in order parameter.
     *
     * @param contact Contact object used to retrieve the name
     * @param order {@link ContactOrderer.SortOrder} used for the contact
     *
     * @return Returns a string defining a name to represent a given contact specified in order parameter
     */
    String getNameForSorting(Contact contact, ContactOrderer.SortOrder order);

    /**
     * Returns a string defining a name to represent a given contact in a call.
     *
     * @param voipSession the call session
     * @param contact Contact used to compute the name which will be used to represent the contact
     *
     * @return a name for specified user
     */
    String getDisplayNameForCall(VoipSession voipSession, Contact contact);

    /**
     * Returns the display name of the given Call.
     *
     * @param call Call which to get the display name
     * @return A formatted name for the call as String.
     */
    String getDisplayNameForCall(final Call call);

    /**
     * Returns a display name for call log type of recentItem
     *
     * @param recentsItem RecentsItem
     * @return A display name for call log type of recentItem
     */
    String getDisplayNameForCallLog(RecentsItem recentsItem);

    /**
     * Returns a display name based on data in recentsItem parameter
     * used as notification title.
     *
     * @param recentsItem RecentsItem
     * @return A display name for notification type of recentsItem
     */
    String getDisplayNameForNotification(RecentsItem recentsItem);

    /**
     * Returns the name used for the avatar of a recents item.
     */
    String getDisplayNameForAvatar(RecentsItem recentsItem);

    /**
     * Returns a name of the contact as presented in a contact list.
     *
     * @param contact Contact from which to obtain the name
     *
     * @return Name of the contact as presented in a contact list
     */
    String getDisplayNameForContactsList(BaseContact contact);

    /**
     * Returns a string defining a name to represent a given messaging participant.
     *
     * @param messagingParticipant {@link com.jaltatia.clientservices.messaging.MessagingParticipant}
     * @return a name for specified user
     */
    String getDisplayNameForParticipant(MessagingParticipant messagingParticipant);

    /**
     * This method creates the name for Conference Participant.
     *
     * @param participant the Conference Participant
     * @param contact     suggested contact
     * @return name of Conference Participant
     */
    String getDisplayNameForParticipant(Participant participant, Contact contact);

    /**
     * Returns the formatted name of the contact used for the directory search.
     *
     * @param baseContact a contact
     */
    String getDisplayNameForDirectorySearch(BaseContact baseContact);

    /**
     * Returns the romanized display name of the contact.
     *
     * @param contact a contact
     */
    String romanizedDisplayName(Contact contact);

    /**
     * Returns the romanized display name of the contact used for the directory search.
     *
     * @param contact a contact
     */
    String romanizedDisplayNameForDirectorySearch(Contact contact);

    /**
     * Returns the pinyin string representation for specified romanized display name.
     *
     * @param romanizedToConvert a romanized string to be converted
     */
    String romanizedToPinyin(String romanizedToConvert);
}
