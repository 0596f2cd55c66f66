/*
 * Binds a ConferenceRosterFragment to its inflated layout and resources through Butter Knife's
 * Unbinder contract. The constructor looks up the add-participants button and three roster views
 * under source and routes button clicks to target.addParticipants(). It then copies a two-pane
 * flag and many localized option, confirmation and error strings onto the fragment. unbind()
 * undoes only the view side: it nulls the four view fields and detaches the click listener, and it
 * may run only once for each binding.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ConferenceRosterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private ConferenceRosterFragment target;

  /**
   * Keeps the button so unbind can still remove its click listener after the fragment's
   * addParticipantsButton field has been cleared.
   */
  private View view7f0900fb;

  public ConferenceRosterFragment_ViewBinding(final ConferenceRosterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so a layout without the button fails at bind time instead of with a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.btn_add_conference_participants, "field 'addParticipantsButton' and method 'addParticipants'");
    target.addParticipantsButton = view;
    view7f0900fb = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a rapid double tap does not call addParticipants twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addParticipants();
      }
    });
    // findRequiredViewAsType also casts the found view, so a view of the wrong class fails here
    // with IllegalStateException rather than with a ClassCastException later.
    target.participantsCount = Utils.findRequiredViewAsType(source, R.id.txt_conference_participants_count, "field 'participantsCount'", TextView.class);
    target.participantSortSpinner = Utils.findRequiredViewAsType(source, R.id.sp_sort_participants, "field 'participantSortSpinner'", Spinner.class);
    target.participantFilterSpinner = Utils.findRequiredViewAsType(source, R.id.sp_filter_participants, "field 'participantFilterSpinner'", Spinner.class);

    // Resources come from the source view's context, so the current configuration's qualifiers
    // decide which bool and string values are picked.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read only once, at bind time; a configuration change takes effect only when a new binding is
    // created.
    target.twoPane = res.getBoolean(R.bool.twoPane);

    // Every string is copied onto the fragment here and is not cleared by unbind, so it stays
    // valid after the views are released.
    target.errorDuringPromotionMessage = res.getString(R.string.promote_to_moderator_error_during_promotion);
    target.participantPromotedToModeratorMessage = res.getString(R.string.promote_to_moderator_participant_promoted);
    target.wrongParticipantPickedMessage = res.getString(R.string.promote_to_moderator_wrong_participant_picked);
    target.alreadyModeratorMessage = res.getString(R.string.promote_to_moderator_already_a_moderator);
    target.cantBePromotedToModeratorMessage = res.getString(R.string.promote_to_moderator_cannot_be_promoted_moderator);
    target.optionPromoteToModerator = res.getString(R.string.participant_option_promote_to_moderator);
    target.optionPromoteToLecturer = res.getString(R.string.participant_option_promote_to_lecturer);
    target.optionDemoteFromLecturer = res.getString(R.string.participant_option_demote_from_lecturer);

    target.errorDuringPresenterPromotionMessage = res.getString(R.string.promote_to_presenter_error_during_promotion);
    target.errorDuringDemotionToParticipantMessage = res.getString(R.string.demote_to_participant_error_during_demotion);
    target.alreadyPresenterMessage = res.getString(R.string.promote_to_presenter_already_a_presenter);
    target.optionPromoteToPresenter = res.getString(R.string.participant_option_promote_to_presenter);
    target.optionDemotePresenterToParticipantMessage = res.getString(R.string.participant_option_demote_presenter_to_participant);

    target.optionOpenContactDetails = res.getString(R.string.participant_option_open_contact_details);

    target.optionMuteParticipant = res.getString(R.string.participant_option_mute_participant);
    target.optionUnmuteParticipant = res.getString(R.string.participant_option_unmute_participant);

    target.optionRaiseHand = res.getString(R.string.participant_option_raise_hand);
    target.optionLowerHand = res.getString(R.string.participant_option_lower_hand);
    target.localUserOptionRaiseHandFailure = res.getString(R.string.local_user_option_raise_hand_failure);
    target.localUserOptionLowerHandFailure = res.getString(R.string.local_user_option_lower_hand_failure);
    target.moderatorOptionLowerHandFailure = res.getString(R.string.moderator_option_lower_hand_failure);

    target.optionControlRoomCamera = res.getString(R.string.participant_option_control_room_camera);

    target.optionDropParticipant = res.getString(R.string.participant_option_drop_participant);

    target.errorMuteParticipant = res.getString(R.string.participant_option_mute_failure);
    target.errorUnmuteParticipant = res.getString(R.string.participant_option_unmute_failure);
    target.errorBlockVideoParticipant = res.getString(R.string.participant_option_block_video_failure);
    target.errorUnblockVideoParticipant = res.getString(R.string.participant_option_unblock_video_failure);

    target.errorInviteParticipant = res.getString(R.string.participant_invite_error_message_could_not_add);
    target.errorDropParticipant = res.getString(R.string.participant_option_drop_failure);

    target.inviteParticipantDialogTitle = res.getString(R.string.participant_invite_options_dialog_title);
    target.dropParticipantErrorMessage = res.getString(R.string.dropped_participant_failure_notification);

    target.optionMuteParticipantVideo = res.getString(R.string.participant_option_mute_participant_video);
    target.optionUnmuteParticipantVideo = res.getString(R.string.participant_option_unmute_participant_video);

    target.optionPinVideo = res.getString(R.string.participant_option_pin_video);

    target.gaMidCallAddToCall = res.getString(R.string.ga_mid_call_add_to_call);

    target.optionAdmitToConference = res.getString(R.string.conference_moderator_action_admit_participant);
    target.optionRefuseAdmission = res.getString(R.string.conference_moderator_action_refuse_participant);

    target.promoteToLecturerConfirmation = res.getString(R.string.promote_to_lecturer_confirmation);
    target.demoteFromLecturerConfirmation = res.getString(R.string.demote_from_lecturer_confirmation);

    target.promoteToLecturerError = res.getString(R.string.promote_to_lecturer_error);
    target.demoteFromLecturerError = res.getString(R.string.demote_from_lecturer_error);
  }

  @Override
  public void unbind() {
    ConferenceRosterFragment target = this.target;
    // Calling unbind a second time fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so this binding drops its reference to the
    // fragment even though it still holds the button.
    this.target = null;

    target.addParticipantsButton = null;
    target.participantsCount = null;
    target.participantSortSpinner = null;
    target.participantFilterSpinner = null;

    // Removing the listener matters because the anonymous listener holds target, and the view
    // would otherwise keep the fragment reachable.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
