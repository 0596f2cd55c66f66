/*
 * Binds the participant list dialog's views and resources to its fields, and makes a tap on the
 * back button call handleBackButtonTapped through a debouncing listener. The constructor needs the
 * dialog's layout to be in source already, because each required lookup throws when its id is
 * missing. unbind nulls the four view fields and detaches the click listener. It may run only
 * once: a second call finds target null and throws IllegalStateException. The twoPane flag and the
 * strings stay set after unbind.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ParticipantListDialog_ViewBinding implements Unbinder {
  private ParticipantListDialog target;

  /**
   * Held apart from target.backButton because unbind nulls that field before it detaches the
   * listener.
   */
  private View backButtonRef;

  public ParticipantListDialog_ViewBinding(final ParticipantListDialog target, View source) {
    this.target = target;

    View view;
    target.addParticipantButton = Utils.findRequiredView(source, R.id.messaging_participant_list_add_button, "field 'addParticipantButton'");
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'handleBackButtonTapped'");
    target.backButton = view;
    backButtonRef = view;
    // Drops a second click that arrives before the first is handled, so a double tap calls
    // handleBackButtonTapped only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBackButtonTapped();
      }
    });
    target.participantListView = Utils.findRequiredViewAsType(source, R.id.messaging_participant_list, "field 'participantListView'", ListView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.messaging_participant_list_title, "field 'titleView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.twoPane = res.getBoolean(R.bool.twoPane);
    target.messagingParticipantsListTitle = res.getString(R.string.messaging_participants_list_title);
    target.openContactDetails = res.getString(R.string.participant_option_open_contact_details);
    target.cancelOption = res.getString(R.string.cancel);
    target.messagingRemoveFromConversation = res.getString(R.string.messaging_remove_from_conversation);
  }

  @Override
  public void unbind() {
    ParticipantListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
    this.target = null;

    target.addParticipantButton = null;
    target.backButton = null;
    target.participantListView = null;
    target.titleView = null;

    backButtonRef.setOnClickListener(null);
    backButtonRef = null;
  }
}
