/*
 * Binds a ConversationToolbarHandler to a toolbar layout. The constructor looks up each required
 * view in the source view and wires the audio and video call buttons to the handler's tap methods.
 * It also copies strings, a bool and a colour from resources into the handler's fields. unbind()
 * reverses the view part by nulling the view fields and detaching the click listeners, and it may
 * be called only once.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ConversationToolbarHandler_ViewBinding implements Unbinder {
  private ConversationToolbarHandler target;

  /**
   * Kept apart from the handler's fields so that unbind can still reach these views to remove
   * their click listeners after those fields are nulled.
   */
  private View audioCallButtonRef;
  private View videoCallButtonRef;

  public ConversationToolbarHandler_ViewBinding(final ConversationToolbarHandler target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the source view or the view has another type;
    // the quoted text names the field in that error.
    target.imgDropdown = Utils.findRequiredViewAsType(source, R.id.img_dropdown, "field 'imgDropdown'", ImageView.class);
    target.participantsCounter = Utils.findRequiredViewAsType(source, R.id.tv_participants_counter, "field 'participantsCounter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_audio, "field 'audioCallButton' and method 'audioCallButtonTapped'");
    target.audioCallButton = view;
    audioCallButtonRef = view;
    // The debouncing listener drops taps that arrive before the first tap has been handled, so a
    // quick double tap starts one call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioCallButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_video, "field 'videoCallButton' and method 'videoCallButtonTapped'");
    target.videoCallButton = view;
    videoCallButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoCallButtonTapped();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.optionMenuSpinner = Utils.findRequiredViewAsType(source, R.id.message_list_options_spinner, "field 'optionMenuSpinner'", MessagingOptionSpinner.class);

    // Resource values are read only here, at bind time, and are not refreshed later.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.conversationLoadError = res.getString(R.string.messaging_conversation_picker_dialog_error);
    target.participantsCountPlaceholder = res.getString(R.string.messaging_participant_counter_placeholder);
    target.optionMenuParticipants = res.getString(R.string.messaging_option_participants);
    target.optionMenuRemove = res.getString(R.string.messaging_option_remove_conversation);
    target.optionMenuLeave = res.getString(R.string.messaging_option_leave_conversation);
    target.optionMenuMarkAllAsRead = res.getString(R.string.messaging_option_mark_all_as_read);
    target.conversationAddParticipant = res.getString(R.string.messaging_conversation_add_participant);
    target.conversationEditSubject = res.getString(R.string.messaging_conversation_option_item_edit_subject);
    target.conversationContactDetails = res.getString(R.string.messaging_conversation_contact_details);
    target.twoPane = res.getBoolean(R.bool.twoPane);
    target.twoPaneBackgroundColor = ContextCompat.getColor(context, R.color.light_gray);
  }

  @Override
  public void unbind() {
    ConversationToolbarHandler target = this.target;
    // A second unbind fails here because the target is cleared before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDropdown = null;
    target.participantsCounter = null;
    target.audioCallButton = null;
    target.videoCallButton = null;
    target.titleView = null;
    target.optionMenuSpinner = null;

    // The anonymous click listeners capture the handler, so they are removed to stop the views
    // from keeping it reachable.
    audioCallButtonRef.setOnClickListener(null);
    audioCallButtonRef = null;
    videoCallButtonRef.setOnClickListener(null);
    videoCallButtonRef = null;
  }
}
