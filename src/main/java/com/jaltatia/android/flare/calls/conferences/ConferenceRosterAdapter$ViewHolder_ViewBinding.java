/*
 * Attaches a conference roster row's ViewHolder to its inflated layout. The constructor looks up
 * eight child views by id, casts each to its declared widget type, and copies eight localized
 * strings from the row's resources into the holder. unbind() clears the eight view references and
 * works once per binding. A second call throws because target is already null. The strings stay in
 * the holder after unbinding.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public final class ConferenceRosterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; unbind() sets this to null, and a null value is how a repeated unbind
   * is detected.
   */
  private ConferenceRosterAdapter.ViewHolder target;

  public ConferenceRosterAdapter$ViewHolder_ViewBinding(ConferenceRosterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when the id is absent or the
    // view has another type, so a layout missing any of these ids cannot yield a half-bound
    // holder.
    target.imgVideoBlocked = Utils.findRequiredViewAsType(source, R.id.img_participant_video_blocked, "field 'imgVideoBlocked'", ImageView.class);
    target.txtParticipantName = Utils.findRequiredViewAsType(source, R.id.txt_participant_name, "field 'txtParticipantName'", TextView.class);
    target.imgParticipantAvatar = Utils.findRequiredViewAsType(source, R.id.img_participant_avatar, "field 'imgParticipantAvatar'", ImageView.class);
    target.imgMute = Utils.findRequiredViewAsType(source, R.id.img_participant_mute, "field 'imgMute'", ImageView.class);
    target.imgSpeaker = Utils.findRequiredViewAsType(source, R.id.img_participant_speaker, "field 'imgSpeaker'", ImageView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_participant_chat, "field 'imgChat'", ImageView.class);
    target.imgModeratorIndicator = Utils.findRequiredViewAsType(source, R.id.img_moderator_indicator, "field 'imgModeratorIndicator'", ImageView.class);
    target.imgDialingDots = Utils.findRequiredViewAsType(source, R.id.img_progress_indicator, "field 'imgDialingDots'", ImageView.class);
    // Strings are resolved through the row view's own Context, so they follow that context's
    // locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.participantRaiseHandIconDesc = res.getString(R.string.desc_participant_raise_hand);
    target.moderatorIconDesc = res.getString(R.string.desc_moderator_icon);
    target.participantActiveTalkerIconDesc = res.getString(R.string.desc_participant_active_talker);
    target.moderatorActiveTalkerIconDesc = res.getString(R.string.desc_moderator_active_talker);
    target.participantChatDesc = res.getString(R.string.desc_chat_participant);
    target.participantDropDesc = res.getString(R.string.desc_drop_participant);
    target.conferenceJoinRequest = res.getString(R.string.conference_join_request);
    target.conferenceRosterLocalParticipantPlaceholder = res.getString(R.string.conference_roster_local_participant_placeholder);
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the views below can still be
    // released from the same holder.
    ConferenceRosterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoBlocked = null;
    target.txtParticipantName = null;
    target.imgParticipantAvatar = null;
    target.imgMute = null;
    target.imgSpeaker = null;
    target.imgChat = null;
    target.imgModeratorIndicator = null;
    target.imgDialingDots = null;

  }
}
