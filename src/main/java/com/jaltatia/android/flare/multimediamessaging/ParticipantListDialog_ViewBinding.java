/*
 * Binds the participant dialog's annotated fields from its inflated layout and clears them again.
 * The constructor looks up each required view by id, failing with the quoted field description if
 * the view is missing or has the wrong type. It then reads the two-pane flag and the title string
 * from the layout's resources. unbind nulls only the view fields, keeping the resource values, and
 * throws if it is called a second time.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ParticipantListDialog_ViewBinding implements Unbinder {
  private ParticipantListDialog target;

  @UiThread
  public ParticipantListDialog_ViewBinding(ParticipantListDialog target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredView(source, R.id.btn_back, "field 'ivBack'");
    target.participantListView = Utils.findRequiredViewAsType(source, R.id.messaging_participant_list, "field 'participantListView'", ListView.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.messaging_participant_list_title, "field 'dialogTitle'", TextView.class);
    target.addParticipantButton = Utils.findRequiredView(source, R.id.messaging_participant_list_add_button, "field 'addParticipantButton'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.twoPane = res.getBoolean(R.bool.twoPane);
    target.messagingParticipantsListTitle = res.getString(R.string.messaging_participants_list_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantListDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.participantListView = null;
    target.dialogTitle = null;
    target.addParticipantButton = null;
  }
}
