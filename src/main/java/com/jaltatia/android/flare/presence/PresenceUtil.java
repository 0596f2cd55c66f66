package com.jaltatia.android.flare.presence;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.recents.ui.RecentsContentDescUtil;
import com.jaltatia.android.flare.util.DateUtil;
import com.jaltatia.clientservices.contact.AccessControlBehavior;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Helper methods for proper setup, display, and configuration of presence in the app.
 *
 */
public final class PresenceUtil {

    private static final int LISTENER_TAG_KEY = R.id.presence_item_listener;
    public static final String NOT_READY_REASON_DELIMITER = " - ";

    /**
     * Agent states and the exact note text that marks them; the other code finds agent presence by
     * substring search for these texts.
     */
    public static final Map<PresenceState, String> PUBLISHED_NOTES;

    private PresenceUtil() {}

    static {
        // EnumMap keeps keys in declaration order, which sets which match wins when a note holds
        // more than one text.
        Map<PresenceState, String> presenceMap = new EnumMap<>(PresenceState.class);

        presenceMap.put(PresenceState.AGENT_AFTER_CALL_WORK, "Agent: After Call Work");
        presenceMap.put(PresenceState.AGENT_NOT_READY, "Agent: Aux");
        presenceMap.put(PresenceState.AGENT_ON_A_CALL, "Agent: On a call");
        presenceMap.put(PresenceState.AGENT_ON_AGENT_CALL, "Agent: On Agent call");
        presenceMap.put(PresenceState.AGENT_READY, "Agent: Ready");

        PUBLISHED_NOTES = Collections.unmodifiableMap(presenceMap);
    }

    /**
     * Creates an application presence from the CES contact.
     *
     * @param contact CES contact object
     * @return application presence object converted from CES contact
     */
    public static ApplicationPresence createPresenceFromCesContact(CesContact contact) {
        return new ApplicationPresence(contact.getAvailability(), contact.getPresenceNote());
    }

    /**
     * Converts the SDK presence object and returns the new ApplicationPresence object.
     *
     * @param contactPresence the presence object to convert
     * @param resources Android Resources object to fetch resource strings
     * @return the converted ApplicationPresence object
     */
    public static ApplicationPresence convertSdkPresence(Presence contactPresence, Resources resources) {
        // A missing presence counts as UNSPECIFIED, which the display code hides.
        if (contactPresence == null) {
            return new ApplicationPresence(PresenceState.UNSPECIFIED, "");
        }

        com.jaltatia.clientservices.presence.PresenceState presenceState = contactPresence.getOverallState();
        PresenceState convertedPresenceState = presenceState == null ? PresenceState.UNSPECIFIED : PresenceState.fromCSPresenceState(presenceState);

        String presenceNote = contactPresence.getNote();
        presenceNote = TextUtils.isEmpty(presenceNote) ? "" : presenceNote;

        // A calendar note is made only when there is no user note and the calendar and overall
        // states are both OUT_OF_OFFICE or both BUSY.
        if (TextUtils.isEmpty(presenceNote) &&
                contactPresence.getCalendarState() != null &&
                ((contactPresence.getCalendarState() == com.jaltatia.clientservices.presence.PresenceState.OUT_OF_OFFICE && presenceState == com.jaltatia.clientservices.presence.PresenceState.OUT_OF_OFFICE) ||
                        (contactPresence.getCalendarState() == com.jaltatia.clientservices.presence.PresenceState.BUSY && presenceState == com.jaltatia.clientservices.presence.PresenceState.BUSY))) {
            presenceNote = textForCalendarPresence(contactPresence, resources);
        }

        return new ApplicationPresence(convertedPresenceState, presenceNote);
    }

    /**
     * Converts the agent presence object and returns the new ApplicationPresence object.
     *
     * @param agentPresence the presence object to convert
     * @return the converted ApplicationPresence object
     */
    public static ApplicationPresence convertAgentPresence(ApplicationPresence agentPresence, Resources resources) {
        // The state comes from the note text, not from the stored state; a note with no agent text
        // gives UNKNOWN.
        if (agentPresence == null) {
            return new ApplicationPresence(PresenceState.UNSPECIFIED, "");
        }

        PresenceState presenceState;

        String note = agentPresence.getPresenceMessage();
        presenceState = getAgentPresenceStateFromNote(note);

        return new ApplicationPresence(presenceState, getLocalizedAgentNote(note, resources));
    }

    public static ApplicationPresence convertAgentPresence(Presence agentPresence, Resources resources) {
        if (agentPresence == null) {
            return new ApplicationPresence(PresenceState.UNSPECIFIED, "");
        }

        PresenceState presenceState;

        String note = agentPresence.getNote();
        presenceState = getAgentPresenceStateFromNote(note);

        return new ApplicationPresence(presenceState, getLocalizedAgentNote(note, resources));
    }

    /**
     * Get the calender state presence text for the given presence object.
     *
     * @param currentPresence presence object to crete calender state presence from
     * @param resources View main resources used to fetch localized presencenote
     * @return {@link String} representation of the presence
     */
    public static String textForCalendarPresence(Presence currentPresence, Resources resources) {
        // With no end date, only the plain out-of-office or in-a-meeting text is used; other
        // calendar states give an empty string.
        String presenceNote = "";
        if(currentPresence.getCalendarEndDate() == null) {
            if(currentPresence.getCalendarState() == com.jaltatia.clientservices.presence.PresenceState.OUT_OF_OFFICE) {
                presenceNote = resources.getString(R.string.presence_out_of_office);
            } else
            if(currentPresence.getCalendarState() == com.jaltatia.clientservices.presence.PresenceState.BUSY) {
                presenceNote = resources.getString(R.string.presence_in_a_meeting);
            }
        }
        else {
            // Patterns use the default locale; the end date chooses the wording, with today giving
            // time only and this week giving weekday and time.
            String dayOfWeek = new SimpleDateFormat("EEEE").format(currentPresence.getCalendarEndDate()); // Sunday
            String endTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(currentPresence.getCalendarEndDate()); // 9:45am
            String day = new SimpleDateFormat("EEEE MMMM dd").format(currentPresence.getCalendarEndDate()); // Sunday March 10

            if(currentPresence.getCalendarState() == com.jaltatia.clientservices.presence.PresenceState.OUT_OF_OFFICE) {
                if(DateUtils.isToday(currentPresence.getCalendarEndDate().getTime()))
                    presenceNote = String.format(resources.getString(R.string.presence_out_of_office_until), endTime);
                else if(DateUtil.isThisWeek(currentPresence.getCalendarEndDate()))
                    presenceNote = String.format(resources.getString(R.string.presence_out_of_office_until_day_time), dayOfWeek, endTime);
                else
                    presenceNote = String.format(resources.getString(R.string.presence_out_of_office_until_day_time), day, endTime);
            }
            else if(currentPresence.getCalendarState() == com.jaltatia.clientservices.presence.PresenceState.BUSY) {
                if(DateUtils.isToday(currentPresence.getCalendarEndDate().getTime()))
                    presenceNote = String.format(resources.getString(R.string.presence_in_a_meeting_until), endTime);
                else if(DateUtil.isThisWeek(currentPresence.getCalendarEndDate()))
                    presenceNote = String.format(resources.getString(R.string.presence_in_a_meeting_until_day_time), dayOfWeek, endTime);
                else
                    presenceNote = String.format(resources.getString(R.string.presence_in_a_meeting_until_day_time), day, endTime);
            }
        }

        return presenceNote;
    }

    /**
     * Returns the presence object for the provided contact.
     * @param contact the contact item to return presence for
     * @param resources main view resources for main application (used for presence note localization)
     * @return the proper presence object for the contact object
     */
    public static ApplicationPresence getPresenceForContact(Contact contact, Resources resources) {
        // CES contacts take their presence from the CES object and never from the SDK presence.
        if (contact instanceof ContactsItem) {
            ApplicationPresence cesPresence = ((ContactsItem) contact).getCesPresence();

            if (cesPresence == null) {
                return new ApplicationPresence(PresenceState.UNSPECIFIED, "");
            }

            return cesPresence;
        } else {
            return convertSdkPresence(contact.getPresence(), resources);
        }
    }

    /**
     * Displays the provided presence of a contact.
     * @param contactPresence the presence to display
     * @param presenceIcon the presence ImageView
     * @param presenceNote the presence note TextView
     * @param resources resources needed for proper presence note localization
     * @param contactDisplayName the contact name used in the icon's content description
     */
    public static void displayPresenceForContact(ApplicationPresence contactPresence, ImageView presenceIcon, TextView presenceNote, Resources resources, String contactDisplayName) {
        // Agent notes are checked first, so an agent contact is shown even when its state is
        // UNSPECIFIED.
        if (doesPresenceHaveAgentNote(contactPresence)) {  // contact has agent presence
            displayApplicationPresence(convertAgentPresence(contactPresence, resources), presenceIcon, presenceNote, resources, contactDisplayName);
        } else if (contactPresence.getPresenceState() == PresenceState.UNSPECIFIED) {  // contact has no presence information configured
            hidePresenceViews(presenceIcon, presenceNote);
        } else {
            displayApplicationPresence(contactPresence, presenceIcon, presenceNote, resources, contactDisplayName);
        }
    }

    /**
     * Displays the presence for the provided contact.
     * @param contact the contact to display presence for
     * @param presenceIcon the presence ImageView
     * @param presenceNote the presence note TextView
     * @param resources resources needed for proper presence note localization
     */
    public static void displayPresenceForContact(Contact contact, ImageView presenceIcon, TextView presenceNote, Resources resources) {
        // Needs a non-null contact; getPresence is read before any type test.
        if (doesContactHaveAgentNote(contact)) {
            // contact has agent presence
            displayApplicationPresence(convertAgentPresence(contact.getPresence(), resources), presenceIcon, presenceNote, resources, ContactUtil.getNativeDisplayNameIfExists(contact));
        } else if (contact instanceof ContactsItem) {
            // CES specific presence contact
            displayPresenceForCesContact((ContactsItem) contact, presenceIcon, presenceNote, resources);
        } else {
            displayPresenceForSdkContact(contact, presenceIcon, presenceNote, resources);
        }
    }

    /**
     * Displays the presence icon for the provided contact.
     * @param contactPresence the contact to display presence for
     * @param presenceIcon the presence ImageView
     * @param resources resources needed for proper presence note localization
     */
    public static void displayPresenceForContact(Contact contactPresence, ImageView presenceIcon, Resources resources) {
        if (doesContactHaveAgentNote(contactPresence)) {  // contact has agent presence
            displayApplicationPresence(convertAgentPresence(contactPresence.getPresence(), resources), presenceIcon, resources, ContactUtil.getNativeDisplayNameIfExists(contactPresence));
        } else if (contactPresence instanceof ContactsItem) {  // CES specific presence contact
            displayPresenceForCesContact((ContactsItem) contactPresence, presenceIcon, resources);
        } else {
            displayPresenceForSdkContact(contactPresence, presenceIcon, resources);
        }
    }

    private static void displayPresenceForCesContact(ContactsItem contact, ImageView presenceIcon, TextView presenceNote, Resources resources) {
        ApplicationPresence cesPresence = contact.getCesPresence();
        // The note view is hidden too, so no stale text stays in a reused row.
        if ((cesPresence == null) || (cesPresence.getPresenceState() == PresenceState.UNSPECIFIED)) {
            hidePresenceViews(presenceIcon, presenceNote);
        } else {
            displayApplicationPresence(cesPresence, presenceIcon, presenceNote, resources, ContactUtil.getNativeDisplayNameIfExists(contact));
        }
    }

    /**
     * Displays the presence icon for the provided CES contact.
     *
     * @param contact the contact to display presence for
     * @param presenceIcon the presence ImageView
     * @param resources the Android {@link Resources} to use for performing drawable fetching
     */
    private static void displayPresenceForCesContact(ContactsItem contact,
                                                     ImageView presenceIcon,
                                                     Resources resources) {
        ApplicationPresence cesPresence = contact.getCesPresence();
        // Unlike the overload with a note view, an UNSPECIFIED state is not tested here;
        // displayApplicationPresence hides the icon anyway.
        if (cesPresence == null) {
            hidePresenceViews(presenceIcon);
        } else {
            displayApplicationPresence(cesPresence, presenceIcon, resources, ContactUtil.getNativeDisplayNameIfExists(contact));
        }
    }

    private static void displayPresenceForSdkContact(Contact contact, ImageView presenceIcon, TextView presenceNote, Resources resources) {
        ApplicationPresence appPresence = convertSdkPresence(contact.getPresence(), resources);
        if (appPresence.getPresenceState() == PresenceState.UNSPECIFIED) {
            hidePresenceViews(presenceIcon, presenceNote);
        } else {
            displayApplicationPresence(appPresence, presenceIcon, presenceNote, resources, ContactUtil.getNativeDisplayNameIfExists(contact));
        }
    }

    /**
     * Displays the presence icon for the provided SDK contact.
     *
     * @param contact the contact to display presence for
     * @param presenceIcon the presence ImageView
     * @param resources the Android {@link Resources} to use for performing drawable fetching
     */
    private static void displayPresenceForSdkContact(Contact contact,
                                                     ImageView presenceIcon,
                                                     Resources resources) {
        Presence contactPresence = contact.getPresence();
        if (contactPresence == null) {
            hidePresenceViews(presenceIcon);
        } else {
            ApplicationPresence appPresence = convertSdkPresence(contactPresence, resources);
            displayApplicationPresence(appPresence, presenceIcon, resources, ContactUtil.getNativeDisplayNameIfExists(contact));
        }
    }

    /**
     * The note is made INVISIBLE, not GONE, for unknown or unspecified states so the layout keeps
     * its space, while the icon is GONE.
     */
    private static void displayApplicationPresence(ApplicationPresence appPrescence, ImageView presenceIcon, TextView presenceNote, Resources resources, String contactDisplayName) {
        displayApplicationPresence(appPrescence, presenceIcon, resources, contactDisplayName);
        PresenceState presenceState = appPrescence.getPresenceState();
        if (isPresenceUnspecifiedOrUnknown(presenceState)) {
            presenceNote.setVisibility(View.INVISIBLE);
        } else {
            String note = appPrescence.getPresenceMessage();
            // With no message the state's own label is shown, e.g. BUSY shows the busy text.
            if (TextUtils.isEmpty(note)) {
                note = resources.getString(presenceState.text);
            }
            presenceNote.setText(note);
            presenceNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method checks whether, the given presence state is 'unknown' or 'unspecified'
     *
     * @param presenceState enum for presence state to check
     * @return true if it is unknown or unspecified, otherwise false
     */
    public static boolean isPresenceUnspecifiedOrUnknown(PresenceState presenceState) {
        // Null returns false.
        return ((presenceState == PresenceState.UNSPECIFIED) || (presenceState == PresenceState.UNKNOWN));
    }

    private static void displayApplicationPresence(ApplicationPresence appPrescence, ImageView presenceIcon, Resources resources, String contactDisplayName) {
        PresenceState presenceState = appPrescence.getPresenceState();
        if (isPresenceUnspecifiedOrUnknown(presenceState)) {
            presenceIcon.setVisibility(View.GONE);
        } else {
            // The returned instance is not used.
            RecentsContentDescUtil.getInstance();
            RecentsContentDescUtil.trackPresenceState(presenceState);
            presenceIcon.setImageDrawable(resources.getDrawable(presenceState.largeImage));
            // The tag keeps the drawable id so the shown icon can be read back.
            presenceIcon.setTag(presenceState.largeImage);
            // Built as name plus "+" plus the enum name, e.g. "Ann+BUSY".
            presenceIcon.setContentDescription(contactDisplayName + "+" + presenceState.name());
            presenceIcon.setVisibility(View.VISIBLE);
        }
    }

    private static void hidePresenceViews(ImageView presenceIcon, TextView presenceNote) {
        presenceIcon.setVisibility(View.GONE);
        presenceNote.setVisibility(View.GONE);
    }

    private static void hidePresenceViews(ImageView presenceIcon) {
        presenceIcon.setVisibility(View.GONE);
    }

    /**
     * This method will setup the {@link Contact} object passed in to be subscribed to for presence.
     * @param contact the contact to be subscribed to
     * @param manager BuddyPresenceManager used to setup the subscription for presence
     * @param presenceListener callback for presence notifications
     */
    public static void setupPresenceForContact(Contact contact, BuddyPresenceManager manager, PresenceSubscriptionListener presenceListener) {
        // If the contact is null, unsupported or has no presence, the listener is told null and no
        // subscription is made.
        if (contact == null || !manager.isSupportedContactType(contact) || !manager.isPresenceAvailable(contact)) {
            presenceListener.onPresenceUpdated(contact, null);
        } else {
            // Subscribes first, then sends the current presence, so the listener has a value
            // straight away.
            manager.requestPresenceUpdates(contact, presenceListener);
            presenceListener.onPresenceUpdated(contact, contact.getPresence());
        }
    }

    /**
     * Sets the presence updated listener on the view tag so it can be removed properly.
     * @param contactView the view containing the contact item to setup presence for
     * @param presenceListener callback for presence notifications
     */
    public static void setupPresenceSubscriptionTag(View contactView, PresenceSubscriptionListener presenceListener) {
        // A resource id key lets the listener sit beside any other view tag.
        contactView.setTag(LISTENER_TAG_KEY, presenceListener);
    }

    /**
     * Returns the existing PresenceUpdatedListener that has been set as the tag on the passed in View.
     * @param contactView the view containing the contact item to get presence for
     * @return {@link PresenceSubscriptionListener} the listener being used for presence notification
     */
    public static PresenceSubscriptionListener getContactPresenceSubscriptionFromView(View contactView) {
        return (PresenceSubscriptionListener) contactView.getTag(LISTENER_TAG_KEY);
    }

    /**
     * Returns contact's status as a string.
     *
     * @param contact to summarize the status of
     * @return A string
     */
    public static String summarizePresence(Contact contact) {
        // For logging: the enum name, or "null" if no presence. A null overall state on an SDK
        // presence gives "null".
        String status;

        if (contact instanceof ContactsItem) {
            ApplicationPresence presence = ((ContactsItem) contact).getCesPresence();
            if (presence != null) {
                status = presence.getPresenceState().toString();
            } else {
                status = "null";
            }
        } else {
            Presence presence = contact.getPresence();
            if (presence != null) {
                status = String.valueOf(presence.getOverallState());
            } else {
                status = "null";
            }
        }

        return status;
    }

    public static AccessControlBehavior getACLConfirmPolicyType(Contact contact) {
        ContactBoolField buddy = contact.isBuddy();
        // The field must be present, non-empty and true; otherwise NONE.
        if (buddy != null && !buddy.isEmpty() && buddy.getValue()) {
            return AccessControlBehavior.PROMPT;
        }

        return AccessControlBehavior.NONE;
    }

    /**
     * Checks and returns whether the contact's presence note is an agent note.
     */
    public static boolean doesContactHaveAgentNote(Contact contact) {
        // Only the SDK presence is checked, not the CES presence of a ContactsItem.
        Presence contactPresence = contact.getPresence();
        if (contactPresence != null) {
            return PresenceUtil.isAnAgentNote(contactPresence.getNote());
        }
        return false;
    }

    /**
     * This method checks whether the given presence has Agent On a Agentcall note
     *
     * @param presence object to check the note for on-a-agentcall note
     * @return true if the presence object has on-a-agentcall note else false
     */
    public static boolean isOnAgentCallFromPresenceNote(Presence presence) {
        if (presence == null) {
            return false;
        }
        PresenceState agentPresenceStateFromNote = PresenceUtil.getAgentPresenceStateFromNote(presence.getNote());

        return (agentPresenceStateFromNote == PresenceState.AGENT_ON_AGENT_CALL);
    }

    /**
     * This method checks whether the given application presence has an agent presence note
     *
     * @param presence the application presence to check
     * @return true if this presence has an agent presence note
     */
    public static boolean doesPresenceHaveAgentNote(ApplicationPresence presence) {
        // Null presence throws; a null message gives false.
        return PresenceUtil.isAnAgentNote(presence.getPresenceMessage());
    }

    /**
     * This method checks whether the given note contains one of the published agent presence notes
     *
     * @param note the note to check
     * @return true if this note contains a known agent presence note
     */
    public static boolean isAnAgentNote(String note) {
        // Substring match, so a note holding the text among other words still counts.
        if (!TextUtils.isEmpty(note)) {
            for (PresenceState state : PUBLISHED_NOTES.keySet()) {
                if (note.contains(PUBLISHED_NOTES.get(state))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This method gets the agent presence for the given presence note
     *
     * @param note the presence note to get the agent state for, if any
     * @return a non-null PresenceState; either UNKNOWN, or the agent presence state
     */
    public static PresenceState getAgentPresenceStateFromNote(String note) {
        // The first match in enum order wins; "Agent: On a call" is tested before "Agent: On Agent
        // call".
        if (!TextUtils.isEmpty(note)) {
            for (PresenceState state : PUBLISHED_NOTES.keySet()) {
                if (note.contains(PUBLISHED_NOTES.get(state))) {
                    return state;
                }
            }
        }
        return PresenceState.UNKNOWN;
    }

    /**
     * Get an agent presence note to localized display, based on the PresenceState in the note
     * and any associated reason text.
     *
     * @param agentNote the presence note from which to extract the message to be localized
     * @param resources Android Resources object to fetch resource strings
     * @return the localized string for the agent presence state and reason if any.
     *          Never returns null, may return an empty string
     */
    private static String getLocalizedAgentNote(String agentNote, Resources resources) {
        // A note with no agent text gives UNKNOWN and its label.
        PresenceState presenceState = PresenceUtil.getAgentPresenceStateFromNote(agentNote);

        String localizedNote = resources.getString(presenceState.text);
        if (presenceState == PresenceState.AGENT_NOT_READY) {  // "Aux" is the only state that can have a reason associated with it
            // The reason is kept with the delimiter, e.g. "Agent: Aux - Lunch" gives the Aux
            // label, a space, then "- Lunch".
            int reasonTextStart = agentNote.indexOf(NOT_READY_REASON_DELIMITER);
            if (reasonTextStart != -1) {
                localizedNote = localizedNote + " " + agentNote.substring(reasonTextStart);
            }
        }
        return localizedNote;
    }
}
