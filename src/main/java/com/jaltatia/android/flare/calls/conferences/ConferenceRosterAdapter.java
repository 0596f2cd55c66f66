/*
 * Supplies a row adapter with conference participants and keeps the rows in step with the call.
 * The constructor calls setCall, which fetches the call's conference and the VoipSession for the
 * call id, registers call and conference listeners, and builds the first list. Each updateItems
 * pass runs filter(), which refills elementsToShow or droppedParticipantsToShow from the
 * conference under the session's current filter. Then sort() copies that list into sortedList,
 * which getItem reads, and orders it by the session's sort order. bindView styles each row and
 * resolves the name and avatar asynchronously. Filter and sort order are stored in the
 * VoipSession, and call end resets them and detaches every listener.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.commonViews.SimpleBaseAdapter;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.DroppedParticipant;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantConnectionStatus;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.call.conference.PendingParticipant;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Conference roster that displays all participants.
 * Allows user to sort list alphabetically or by entry time, and to filter it.
 * Listens to conference change events and updates its list. Handles the call ended event,
 * resets sort order and filter and removes its listeners.
 */

public class ConferenceRosterAdapter extends SimpleBaseAdapter<Participant> {

    /**
     * One drawable serves as both the loading placeholder and the fallback for every participant
     * avatar.
     */
    private static final int DEFAULT_PARTICIPANT_AVATAR_RES_ID = R.drawable.ic_common_avatar_48;
    private Conference conference;
    /**
     * Ordered copy of whichever filter output is current. getItem indexes into it, and address
     * lookups search it.
     */
    private final List<Participant> sortedList = new ArrayList<>();
    /**
     * Participants that pass any filter except DROPPED. filter() clears and refills it on every
     * pass.
     */
    private final List<Participant> elementsToShow = new ArrayList<>();
    /**
     * Filled only while the filter is DROPPED; every other filter leaves it empty.
     */
    private final List<Participant> droppedParticipantsToShow = new ArrayList<>();
    /**
     * Participants marked through addToPendingOutParticipantsList. filter() does not clear this
     * list, so entries persist across rebuilds until removeFromPendingOutParticipantsList takes
     * them out.
     */
    private final List<Participant> pendingOutParticipantList = new ArrayList<>();
    private final VoipSessionProvider voipSessionProvider;
    private final ContactFormatter contactFormatter;
    private final ContactsImageStore contactsImageStore;
    private final ContactsResolver contactsResolver;
    /**
     * Looked up once in setCall and holds the filter and sort order. Most methods dereference it
     * without a null check, so the provider must return a session for the call's id.
     */
    private VoipSession voipSession;
    private Call call;
    private final Logger log = LoggerFactory.getLogger(ConferenceRosterAdapter.class);

    /**
     * Reacts to the call ending by resetting the session's view settings and detaching the
     * conference, participant and call listeners.
     */
    private final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEnded(final Call call, CallEndReason reason) {
            handleCallEnded(call);
        }
    };

    private final ConferenceListener conferenceListener = new BaseConferenceListener() {

        @Override
        public void onConferenceActiveTalkersChanged(Conference conference, DataCollectionChangeType changeType,
                                                     List<ActiveParticipant> changes) {
            // Under RECENT_TALKERS, the talker change can alter membership, so a full refilter and
            // resort runs. Under other filters, the current list is handed straight to
            // updateItems(List), skipping filter() and sort(), so rows redraw their active-talker
            // icons.
            ParticipantFilters filter = voipSession.getParticipantsFilter();
            if (filter == ParticipantFilters.RECENT_TALKERS) {
                updateItems();
            } else {
                if(filter == ParticipantFilters.DROPPED) {
                    updateItems(droppedParticipantsToShow);
                }else {
                    updateItems(elementsToShow);
                }
            }
        }
    };

    private final ActiveParticipantListener activeParticipantChangedListener = new BaseActiveParticipantListener() {

        @Override
        public void onParticipantConnectionStatusChanged(Participant participant, ParticipantConnectionStatus connectionStatus) {
            // The cast holds because this listener is attached only through
            // addParticipantListener, which takes an ActiveParticipant.
            ActiveParticipant activeParticipant = (ActiveParticipant) participant;
            log.debug("activeParticipantChangedListener for participant: {}, connection status: {} ", participant.getDisplayName(), activeParticipant.getConnectionStatus());
            // Connection status decides between connecting and connected rendering in bindView, so
            // the list is rebuilt.
            updateItems();
        }

        @Override
        public void onParticipantApplicantSharingStatusChanged(Participant participant) {
            ActiveParticipant activeParticipant = (ActiveParticipant) participant;
            log.debug("activeParticipantChangedListener for participant: {}, application sharing active: {} ", participant.getDisplayName(), activeParticipant.isApplicationSharingActive());
            // Sharing status decides membership under the IN_COLLAB and NOT_IN_COLLAB filters, so
            // the list is refiltered.
            updateItems();
        }

        @Override
        public void onParticipantVideoStatusChanged(Participant participant, ParticipantMediaStatus mediaStatus) {
            // Video status affects filtering and icons, so refresh the list
            updateItems();
        }

    };

    /**
     * The call and its conference must be non-null because setCall dereferences both. Listeners
     * are registered here, at construction, and the first list is built here too.
     */
    public ConferenceRosterAdapter(VoipSessionProvider voipSessionProvider, ContactFormatter contactFormatter, ContactsImageStore imageStore, Call call, ContactsResolver contactsResolver) {
        this.voipSessionProvider = voipSessionProvider;
        this.contactFormatter = contactFormatter;
        contactsImageStore = imageStore;
        this.contactsResolver = contactsResolver;
        setCall(call);
    }

    @Override
    public Participant getItem(int position) {
        // Returns null only when the list is empty. bindView tolerates that by returning early.
        return sortedList.isEmpty() ? null : sortedList.get(position);
    }

    private void setCall(Call call) {
        this.call = call;
        conference = call.getConference();
        voipSession = voipSessionProvider.getVoipSessionByID(call.getCallId());
        // conference and voipSession must be assigned before updateItems runs, because filter()
        // and sort() read both. Listeners are added before the first build, so later changes are
        // not missed.
        addCallListener(call);
        conference.addListener(conferenceListener);
        updateItems();
    }

    /**
     * Add listeners to participant
     */
    public void addParticipantListener(ActiveParticipant participant) {
        // Each participant is registered individually by the caller. Cleanup in
        // removeParticipantListeners reaches only participants still listed by
        // conference.getParticipants().
        participant.addListener(activeParticipantChangedListener);
    }

    public void removeParticipantListener(ActiveParticipant participant) {
        participant.removeListener(activeParticipantChangedListener);
    }

    public void setSortOrder(ParticipantsSortOrder sortOrder) {
        // Stores the order without rebuilding. sort(ParticipantsSortOrder) both stores it and
        // rebuilds.
        voipSession.setParticipantsSortOrder(sortOrder);
    }

    public ParticipantsSortOrder getSortOrder() {
        return voipSession.getParticipantsSortOrder();
    }

    public ParticipantFilters getFilter() {
        return voipSession.getParticipantsFilter();
    }

    @Override
    protected void bindView(View view, Participant participant) {
        // getItem yields null for an empty list, and such a row is left untouched.
        if (participant == null) {
            return;
        }

        // The tag holds the ViewHolder that newView created for this row view.
        ViewHolder holder = (ViewHolder) view.getTag();

        // Rows are recycled, so the state that branches below set conditionally is first returned
        // to defaults: dialing dots, chat icon and its click handler, name colour, and indicator
        // description.
        resetViewsVisibility(holder);
        // The name view's tag caches the id of the participant whose info was last loaded.
        // Example: rebinding a row from participant A to A skips the contact lookup. Rebinding it
        // to B stores B's id first, so a late callback for A is discarded by the check in
        // loadParticipantInfo.
        String participantIdCachedInTheView = (String) holder.txtParticipantName.getTag();
        String currentParticipantId = participant.getParticipantId();
        // Check if a view was previously bound to a different participant
        // If yes then reload participant info, otherwise skip it
        if (!currentParticipantId.equals(participantIdCachedInTheView)) {
            holder.txtParticipantName.setTag(currentParticipantId);
            loadParticipantInfo(holder, participant);
        }

        // Outside DROPPED mode there are three row kinds, checked in this order: pending-out,
        // pending join request, then active. A participant in the pending-out list gets the
        // dropped styling whatever its type.
        if (voipSession.getParticipantsFilter() != ParticipantFilters.DROPPED) {
            if (pendingOutParticipantList.contains(participant)) {
                holder.imgChat.setImageResource(R.drawable.ic_conference_roster_dropped);
                holder.imgChat.setContentDescription(holder.participantDropDesc);
                holder.txtParticipantName.setTextColor(Color.GRAY);
                holder.imgChat.setVisibility(View.VISIBLE);
                holder.imgModeratorIndicator.setVisibility(View.INVISIBLE);
            } else if (participant instanceof PendingParticipant) {
                holder.imgChat.setImageResource(R.drawable.ic_conference_modcontrol_entrytones);
                holder.imgChat.setContentDescription(holder.conferenceJoinRequest);
                holder.txtParticipantName.setTextColor(Color.GRAY);
                holder.imgChat.setVisibility(View.VISIBLE);
                holder.imgModeratorIndicator.setVisibility(View.INVISIBLE);
                holder.imgMute.setVisibility(View.GONE);
                holder.imgSpeaker.setVisibility(View.GONE);
                holder.imgVideoBlocked.setVisibility(View.GONE);
            } else {
                // The cast relies on filter() lists holding only active participants apart from
                // pending-out and pending entries when the filter is not DROPPED.
                ActiveParticipant activeParticipant = (ActiveParticipant) participant;
                holder.imgMute.setVisibility(ViewUtil.visibleOrGone(shouldMuteIconBeVisible(activeParticipant)));
                holder.imgVideoBlocked.setVisibility(ViewUtil.visibleOrGone(shouldVideoBlockedBeVisible(activeParticipant)));
                // The participant is stored on the icon so the cancel click handler below reads it
                // back from the clicked view.
                holder.imgChat.setTag(activeParticipant);
                // Baseline indicator visibility. When conference is non-null, the chain below
                // overrides it.
                holder.imgModeratorIndicator.setVisibility(ViewUtil.visibleOrInvisible(activeParticipant.isModerator() || (activeParticipant.isPresenter())));
                if (conference != null) {
                    // Indicator precedence: raised hand, then active talker, then moderator,
                    // lecturer, and finally a sole presenter. Example: a moderator with a raised
                    // hand shows the raise-hand icon, not the moderator icon.
                    if (activeParticipant.isHandRaised()) {
                        holder.imgModeratorIndicator.setImageResource(R.drawable.ic_conference_modcontrol_raisemyhand);
                        holder.imgModeratorIndicator.setContentDescription(holder.participantRaiseHandIconDesc);
                        holder.imgModeratorIndicator.setVisibility(View.VISIBLE);
                    } else if (conference.getActiveTalkers().contains(activeParticipant)) {
                        if (activeParticipant.isModerator()) {
                            holder.imgModeratorIndicator.setImageResource(R.drawable.ic_conference_roster_moderator_activetalker);
                            holder.imgModeratorIndicator.setContentDescription(holder.moderatorActiveTalkerIconDesc);
                        } else if (activeParticipant.isLecturer()) {
                            holder.imgModeratorIndicator.setImageResource(R.drawable.ic_conference_modcontrol_lecturemode);
                        } else if (activeParticipant.isPresenter() && !conference.areMultiplePresentersAllowed()) {
                            holder.imgModeratorIndicator.setImageResource(R.drawable.ic_conference_roster_presenter_activetalker);
                        } else {
                            holder.imgModeratorIndicator.setImageResource(R.drawable.ic_conference_roster_activetalker);
                            holder.imgModeratorIndicator.setContentDescription(holder.participantActiveTalkerIconDesc);
                        }
                        holder.imgModeratorIndicator.setVisibility(View.VISIBLE);
                    } else if (activeParticipant.isModerator()) {
                        holder.imgModeratorIndicator.setImageResource(R.drawable.ic_conference_roster_moderator);
                        holder.imgModeratorIndicator.setContentDescription(holder.moderatorIconDesc);
                        holder.imgModeratorIndicator.setVisibility(View.VISIBLE);
                    } else if (activeParticipant.isLecturer()) {
                        holder.imgModeratorIndicator.setImageResource(R.drawable.ic_conference_modcontrol_lecturemode);
                        holder.imgModeratorIndicator.setVisibility(View.VISIBLE);
                    } else if ((activeParticipant.isPresenter()) && !conference.areMultiplePresentersAllowed()) {
                        holder.imgModeratorIndicator.setImageResource(R.drawable.ic_conference_roster_presenter);
                        holder.imgModeratorIndicator.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgModeratorIndicator.setVisibility(View.INVISIBLE);
                    }
                }
                // Every connecting row gets dialing dots and grey text. Only remote connecting
                // participants get the clickable cancel icon. Connected rows hide the chat icon.
                if (activeParticipant.getConnectionStatus() == ParticipantConnectionStatus.CONNECTING) {
                    if (!activeParticipant.isLocalUser()) {
                        holder.imgChat.setImageResource(R.drawable.ic_conference_roster_cancel);
                        holder.imgChat.setVisibility(View.VISIBLE);
                        //Set click listener on the icon clicked to remove connecting participant
                        holder.imgChat.setOnClickListener(view1 -> cancelConnectingParticipant((ActiveParticipant) view1.getTag()));
                    }
                    holder.imgDialingDots.setVisibility(View.VISIBLE);
                    holder.txtParticipantName.setTextColor(Color.GRAY);
                } else {
                    holder.imgChat.setVisibility(View.INVISIBLE);
                }
                // Only the mute icon's image is chosen here; its visibility was already set from
                // shouldMuteIconBeVisible.
                if (isParticipantAudioStatusNoMedia(activeParticipant)) {
                    holder.imgMute.setImageResource(R.drawable.ic_conference_roster_noaudio);
                } else {
                    holder.imgMute.setImageResource(R.drawable.ic_callbanner_mute);
                }
            }
        } else {
            // In DROPPED mode only DroppedParticipant rows receive the dropped styling; any other
            // row keeps the reset defaults.
            if (participant instanceof DroppedParticipant) {
                holder.imgChat.setImageResource(R.drawable.ic_conference_roster_dropped);
                holder.imgChat.setVisibility(View.VISIBLE);
                holder.imgMute.setVisibility(View.INVISIBLE);
                holder.imgSpeaker.setVisibility(View.INVISIBLE);
                holder.imgModeratorIndicator.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Beyond the rule below, a participant that is not CONNECTED never shows the mute icon, even
     * when its audio status is NO_MEDIA.
     */
    private boolean shouldMuteIconBeVisible(ActiveParticipant activeParticipant) {
		/*
		 * The only case where MUTE icon is visible is when participant's audio is muted on server
		 * OR when participant's audio status is "no media" (not in audio).
		 */
        return (activeParticipant.getConnectionStatus() == ParticipantConnectionStatus.CONNECTED) &&
                (CallUtil.isParticipantMuted(activeParticipant)
                        || isParticipantAudioStatusNoMedia(activeParticipant));
    }

    private boolean isParticipantAudioStatusNoMedia(ActiveParticipant activeParticipant) {
        return activeParticipant.getAudioStatus() == ParticipantMediaStatus.NO_MEDIA;
    }

    private boolean shouldVideoBlockedBeVisible(ActiveParticipant activeParticipant) {
        // Shown only for connected participants whose video the server has blocked, and never when
        // no session was found.
        return (voipSession != null) && (activeParticipant.getConnectionStatus() == ParticipantConnectionStatus.CONNECTED) &&
                (activeParticipant.isVideoBlockedByServer());
    }

    @Override
    public View newView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates with the parent for layout parameters but does not attach the view, leaving
        // attachment to the adapter's container. The ViewHolder is bound once per inflated view
        // and kept in its tag.
        View view = inflater.inflate(R.layout.conference_participant_item, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    public void updateItems() {
        // Does nothing without a conference. Otherwise rebuilds from the conference, and the
        // result depends on the session's current filter and sort order.
        if (conference == null) {
            return;
        }
        // filter() must run before sort(), because sort() copies the list that filter() just
        // produced.
        filter();
        sort();
        if (voipSession.getParticipantsFilter() == ParticipantFilters.DROPPED) {
            super.updateItems(droppedParticipantsToShow);
        } else {
            super.updateItems(elementsToShow);
        }
    }

    private void sort() {
        // Sorts a copy, so elementsToShow and droppedParticipantsToShow keep the order in which
        // filter() added entries.
        sortedList.clear();
        if (voipSession.getParticipantsFilter() == ParticipantFilters.DROPPED) {
            sortedList.addAll(droppedParticipantsToShow);
        } else {
            sortedList.addAll(elementsToShow);
        }
        switch (voipSession.getParticipantsSortOrder()) {
            case ALPHABETIC_ASCENDING:
                // The boolean picks the direction: true for A to Z, false for Z to A, by the
                // formatted display name.
                ContactsUtil.sortByDisplayNameForParticipant(sortedList, contactFormatter, true);
                break;
            case ALPHABETIC_DESCENDING:
                ContactsUtil.sortByDisplayNameForParticipant(sortedList, contactFormatter, false);
                break;
            case MOST_RECENT_FIRST:
                // Collections.sort is stable, and the comparators put non-active entries after
                // active ones and return 0 between two non-active entries.
                // Pending and pending-out participants therefore keep their relative order.
                Collections.sort(sortedList, RECENT_COMPARATOR_FIRST);
                break;
            case MOST_RECENT_LAST:
                Collections.sort(sortedList, RECENT_COMPARATOR_LAST);
                break;
        }
    }

    public void sort(ParticipantsSortOrder order) {
        // Persists the order in the session, so it carries over to other users of that session,
        // then rebuilds right away.
        voipSession.setParticipantsSortOrder(order);
        updateItems();
    }

    public void filter(ParticipantFilters filter) {
        voipSession.setParticipantsFilter(filter);
        updateItems();
    }

    private void filter() {
        // Both lists are cleared first, so the one the current filter does not fill is left empty.
        elementsToShow.clear();
        droppedParticipantsToShow.clear();
        switch (voipSession.getParticipantsFilter()) {
            case EVERYONE:

                // EVERYONE combines active participants, pending-out participants, and, for a
                // moderator, pending join requests, in that order, which the recent-order sorts
                // keep for the non-active entries.
                elementsToShow.addAll(conference.getParticipants());
                elementsToShow.addAll(pendingOutParticipantList);
                //if local user is not a moderator, he won't add and won't see pending participants
                if (call != null && CallUtil.isLocalUserModerator(call)) {
                    elementsToShow.addAll(conference.getPendingParticipants());
                }
                break;
            case RECENT_TALKERS:
                // Recent talkers come straight from the conference; pending and pending-out
                // entries are not added here.
                elementsToShow.addAll(conference.getRecentTalkers());
                break;
            case IN_COLLAB:
                //filter participants in collab
                for (ActiveParticipant item : conference.getParticipants()) {
                    if (item.isApplicationSharingActive()) {
                        elementsToShow.add(item);
                    }
                }
                break;
            case NOT_IN_COLLAB:
                //filter participants not in collab
                for (ActiveParticipant item : conference.getParticipants()) {
                    if (!item.isApplicationSharingActive()) {
                        elementsToShow.add(item);
                    }
                }
                break;
            case NOT_IN_VIDEO:
                //filter participants not in video
                for (ActiveParticipant item : conference.getParticipants()) {
                    // Only NO_MEDIA counts as not in video; any other video status excludes the
                    // participant.
                    if (item.getVideoStatus() == ParticipantMediaStatus.NO_MEDIA) {
                        elementsToShow.add(item);
                    }
                }
                break;
            case DROPPED:
                //filter dropped participants
                droppedParticipantsToShow.addAll(conference.getDroppedParticipants());
                break;
        }
    }

    private void cancelConnectingParticipant(ActiveParticipant connectingParticipant) {
        // Re-checks CONNECTING at click time, because the participant may have connected since the
        // row was bound. Nothing happens when the conference denies removal.
        if ((connectingParticipant != null) && (connectingParticipant.getConnectionStatus() == ParticipantConnectionStatus.CONNECTING)) {
            if (conference.getRemoveSelectParticipantCapability().isAllowed()) {
                conference.removeParticipant(connectingParticipant, new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Participant:{} removed successfully", connectingParticipant.getDisplayName());
                        // Redraws the rows from the current lists without re-running filter() or
                        // sort().
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(CallException e) {
                        // A failed removal is only logged, and the row keeps its cancel icon.
                        log.warn("Failed to remove connecting participant:{}", connectingParticipant.getDisplayName());
                    }
                });
            }
        }
    }


    private static void resetViewsVisibility(ViewHolder holder) {
        holder.imgDialingDots.setVisibility(View.GONE);
        holder.imgChat.setVisibility(View.INVISIBLE);
        // Android's setOnClickListener makes a view clickable even when passed null, so
        // setClickable(false) must follow it to leave the icon inert.
        holder.imgChat.setOnClickListener(null);
        holder.imgChat.setClickable(false);
        holder.txtParticipantName.setTextColor(Color.WHITE);
        // Clears any description from a previous participant. The lecturer and presenter branches
        // set none, so those rows keep it empty.
        holder.imgModeratorIndicator.setContentDescription("");
    }

    public void addToPendingOutParticipantsList(DroppedParticipant participant) {
        // The contains check keeps duplicates out. The entry appears only on the next updateItems,
        // because nothing is rebuilt here.
        if (!pendingOutParticipantList.contains(participant)) {
            //participants in this list are shown greyed out with the dropped icon
            pendingOutParticipantList.add(participant);
        }
    }

    public void removeFromPendingOutParticipantsList(DroppedParticipant participant) {
        //remove the participant from the list
        pendingOutParticipantList.remove(participant);
    }

    /**
     * local user can raise his own hand if he has that ability.
     * Hands of other remote participants cannot be raised by local user.
     */
    public boolean canRaiseHand(ActiveParticipant participant) {
        boolean result = false;
        // All three conditions must hold: local user, conference present with raise-hand allowed,
        // and connected. Example: a connected remote participant gives false.
        if (participant.isLocalUser()) {
            if ((conference != null) && (conference.getRaiseHandCapability().isAllowed())
                    && (participant.getConnectionStatus() == ParticipantConnectionStatus.CONNECTED)) {
                result = true;
            }
        }
        return result;
    }

    public boolean canLowerHand(ActiveParticipant participant) {
        boolean result = false;
        // Requires a conference and a connected participant. The local user's own hand uses the
        // conference capability, while a remote participant's hand uses that participant's
        // capability.
        if ((conference != null) && (participant.getConnectionStatus() == ParticipantConnectionStatus.CONNECTED)) {
            if (participant.isLocalUser()) {
                result = conference.getLowerHandCapability().isAllowed();
            } else {
                result = participant.getLowerHandCapability().isAllowed();
            }
        }
        return result;
    }

    /**
     * Check if local user can control room camera pointed to remote participant
     *
     * @param participant The remote participants whose room camera local user
     *                    wants to control
     * @return true if Room camera can be control, false otherwise
     */
    public boolean canControlRoomCamera(ActiveParticipant participant) {
        Capability remoteControlCap = participant.getCameraRemoteControlCapability();
        // Only remote participants qualify, and their camera capability must allow it. On denial,
        // both inputs and the capability's denial reason are logged.
        boolean result = (!participant.isLocalUser() && remoteControlCap.isAllowed());
        if (!result) {
            log.debug("{} isLocalUser:{}", participant.getDisplayName(), participant.isLocalUser());
            log.debug("{} getCameraRemoteControlCapability isAllowed:{} denialReason:{}", participant.getDisplayName(), remoteControlCap.isAllowed(), remoteControlCap.getDenialReason());
        }
        return result;
    }

    public boolean canAdmitRefuseParticipant(PendingParticipant participant) {
        if (conference == null) {
            // No conference, so we should not enable admit/refuse functionality
            return false;
        }
        Capability acceptDenyPendingParticipantCapability = conference.getAcceptDenyPendingParticipantCapability();
        // Requires the conference capability and a participant other than the local user. On
        // denial, the inputs and the denial reason are logged.
        boolean result = (acceptDenyPendingParticipantCapability.isAllowed() && !participant.isLocalUser());
        if (!result) {
            log.debug("{} isLocalUser:{}", participant.getDisplayName(), participant.isLocalUser());
            log.debug("{} getAcceptDenyPendingParticipantCapability isAllowed:{} denialReason:{}", participant.getDisplayName(), acceptDenyPendingParticipantCapability.isAllowed(), acceptDenyPendingParticipantCapability.getDenialReason());
        }
        return result;
    }

    public boolean canDropParticipant(ActiveParticipant participant) {
        // Requires a conference that allows removing selected participants, a remote participant,
        // and a connected state, so connecting participants go through the cancel icon instead.
        return (conference != null) && conference.getRemoveSelectParticipantCapability().isAllowed() &&
                (!participant.isLocalUser()) && (participant.getConnectionStatus() == ParticipantConnectionStatus.CONNECTED);
    }

    /**
     * Newest entry first, done by comparing participant2 to participant1. Active participants come
     * before all others, which compare equal among themselves.
     */
    private static final Comparator<Participant> RECENT_COMPARATOR_FIRST = (participant1, participant2) -> {
        // Compares entry times with the arguments swapped. Example: entry times 5 and 9 give
        // compare(9, 5) > 0, so the participant that entered at 9 sorts first.
        if ((participant1 instanceof ActiveParticipant) && (participant2 instanceof ActiveParticipant)) {
            return ((ActiveParticipant) participant2).getEntryTime().compareTo(((ActiveParticipant) participant1).getEntryTime());
        }
        // Boolean.compare ranks false before true. Negating instanceof therefore puts active
        // participants first and returns 0 for two non-active ones.
        return Boolean.compare(!(participant1 instanceof ActiveParticipant), !(participant2 instanceof ActiveParticipant));
    };

    private static final Comparator<Participant> RECENT_COMPARATOR_LAST = (participant1, participant2) -> {
        if ((participant1 instanceof ActiveParticipant) && (participant2 instanceof ActiveParticipant)) {
            // Same structure as RECENT_COMPARATOR_FIRST without the swap, so earlier entry times
            // come first.
            return ((ActiveParticipant) participant1).getEntryTime().compareTo(((ActiveParticipant) participant2).getEntryTime());
        }
        return Boolean.compare(!(participant1 instanceof ActiveParticipant), !(participant2 instanceof ActiveParticipant));
    };

    private void handleCallEnded(Call call) {
        // Filter and sort order live in the session, so they are returned to MOST_RECENT_FIRST and
        // EVERYONE before the listeners are detached.
        voipSession.setParticipantsSortOrder(ParticipantsSortOrder.MOST_RECENT_FIRST);
        voipSession.setParticipantsFilter(ParticipantFilters.EVERYONE);
        removeConferenceListeners();
        removeCallListener(call);
    }

    private void addCallListener(Call call) {
        if (call != null) {
            call.addListener(callListener);
        }
    }

    private void removeCallListener(Call call) {
        if (call != null) {
            call.removeListener(callListener);
        }
    }

    private void removeConferenceListeners() {
        if (conference != null) {
            conference.removeListener(conferenceListener);
            // Participant listeners are removed only from participants the conference still lists
            // as active.
            removeParticipantListeners();
        }
    }

    private void removeParticipantListeners() {
        if (conference == null) {
            return;
        }
        List<ActiveParticipant> activeParticipants = conference.getParticipants();
        // A null list is tolerated, and no participant listeners are removed then.
        if (activeParticipants != null) {
            for (ActiveParticipant participant : activeParticipants) {
                participant.removeListener(activeParticipantChangedListener);
            }
        }
    }

    public void onDestroyView() {
        // Detaches the listeners but, unlike handleCallEnded, leaves the session's filter and sort
        // order as they were.
        removeCallListener(call);
        removeConferenceListeners();
    }

    private String getDisplayNameForParticipant(ViewHolder viewHolder, Participant participant, Contact resolvedContact) {
        String displayName = contactFormatter.getDisplayNameForParticipant(participant, resolvedContact);

        if (participant.isLocalUser()) {
            // The local user's name is inserted into a format string, so that resource must accept
            // one string argument.
            return String.format(viewHolder.conferenceRosterLocalParticipantPlaceholder, displayName);
        } else {
            return displayName;
        }
    }

    /**
     * The callbacks write into the holder captured when this runs. They are ignored if the row has
     * been rebound to another participant before resolution finishes.
     */
    private void loadParticipantInfo(ViewHolder viewHolder, Participant participant) {
        // Prefers the address of the matching active entry in sortedList and falls back to the
        // participant's own address.
        String address = findMatchingParticipantAddressById(participant);
        contactsResolver.resolveContactForExtension(address, new ContactsResolverCompletionHandler() {
            @Override
            public void onContactResolvingSucceeded(Contact resolvedContact, String resolvedValue) {
                // The tag check drops results that arrive after the row was rebound to another
                // participant.
                if (!participant.getParticipantId().equals(viewHolder.txtParticipantName.getTag())) {
                    return;
                }
                viewHolder.txtParticipantName.setText(getDisplayNameForParticipant(viewHolder, participant, resolvedContact));
                loadImage(viewHolder.imgParticipantAvatar, resolvedContact, null);
            }

            @Override
            public void onContactResolvingFailed(String resolvedValue) {
                if (!participant.getParticipantId().equals(viewHolder.txtParticipantName.getTag())) {
                    return;
                }
                // On failure the participant's best contact match feeds the name. The name is
                // passed to the image store with no contact, so a default avatar can be built from
                // it.
                String displayName = getDisplayNameForParticipant(viewHolder, participant, participant.getBestContactMatch());
                viewHolder.txtParticipantName.setText(displayName);
                loadImage(viewHolder.imgParticipantAvatar, null, displayName);
            }
        });
    }

    private String findMatchingParticipantAddressById(Participant participantToFind) {
        // Matches by participant id and skips non-active entries, so pending and dropped entries
        // use their own address.
        for (Participant participant : sortedList) {
            if (participant instanceof ActiveParticipant) {
                String idFromTheList = participant.getParticipantId();
                String idToFind = participantToFind.getParticipantId();
                if (idFromTheList.equals(idToFind)) {
                    return participant.getAddress();
                }
            }
        }
        return participantToFind.getAddress();
    }

    private void loadImage(ImageView imgParticipantAvatar, Contact resolvedContact, String usernameForProvidedDefaultAvatar) {
        // The placeholder and the fallback avatar are the same drawable.
        contactsImageStore.setContactImageViewUsingCachedImagesStore(imgParticipantAvatar, resolvedContact,
                usernameForProvidedDefaultAvatar, DEFAULT_PARTICIPANT_AVATAR_RES_ID, DEFAULT_PARTICIPANT_AVATAR_RES_ID);
    }

    /**
     * Holds one roster row's child views and localized strings, filled by ButterKnife when the
     * holder is created.
     */
    static final class ViewHolder {
        @BindView(R.id.img_participant_video_blocked)
        ImageView imgVideoBlocked;
        @BindView(R.id.txt_participant_name)
        TextView txtParticipantName;
        @BindView(R.id.img_participant_avatar)
        ImageView imgParticipantAvatar;
        @BindView(R.id.img_participant_mute)
        ImageView imgMute;
        @BindView(R.id.img_participant_speaker)
        ImageView imgSpeaker;
        @BindView(R.id.img_participant_chat)
        ImageView imgChat;
        @BindView(R.id.img_moderator_indicator)
        ImageView imgModeratorIndicator;
        @BindView(R.id.img_progress_indicator)
        ImageView imgDialingDots;
        @BindString(R.string.desc_participant_raise_hand)
        String participantRaiseHandIconDesc;
        @BindString(R.string.desc_moderator_icon)
        String moderatorIconDesc;
        @BindString(R.string.desc_participant_active_talker)
        String participantActiveTalkerIconDesc;
        @BindString(R.string.desc_moderator_active_talker)
        String moderatorActiveTalkerIconDesc;
        @BindString(R.string.desc_chat_participant)
        String participantChatDesc;
        @BindString(R.string.desc_drop_participant)
        String participantDropDesc;
        @BindString(R.string.conference_join_request)
        String conferenceJoinRequest;
        @BindString(R.string.conference_roster_local_participant_placeholder)
        String conferenceRosterLocalParticipantPlaceholder;

        private ViewHolder(View view) {
            // Populates every annotated field from the row view at construction, and newView is
            // the only place that creates holders.
            ButterKnife.bind(this, view);
        }
    }
}
