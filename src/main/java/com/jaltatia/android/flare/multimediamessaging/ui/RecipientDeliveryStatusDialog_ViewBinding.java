/*
 * Binds the recipient delivery status dialog's back button, title view and recycler view, plus the
 * twoPane flag and the list title string, to its fields. It makes a tap on the back button call
 * handleBackButtonTapped through a debouncing listener. unbind nulls the three view fields and
 * detaches the listener. It may run only once: a second call finds target null and throws
 * IllegalStateException. The resource values stay set after unbind.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class RecipientDeliveryStatusDialog_ViewBinding implements Unbinder {
  private RecipientDeliveryStatusDialog target;

  /**
   * Kept because unbind nulls target.backButton before it detaches the click listener.
   */
  private View backButtonRef;

  public RecipientDeliveryStatusDialog_ViewBinding(final RecipientDeliveryStatusDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'handleBackButtonTapped'");
    target.backButton = view;
    backButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBackButtonTapped();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.messaging_participant_list_title, "field 'titleView'", TextView.class);
    // The view with this id must be a RecyclerView; findRequiredViewAsType fails on any other
    // type.
    target.participantListView = Utils.findRequiredViewAsType(source, R.id.messaging_participant_list, "field 'participantListView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.twoPane = res.getBoolean(R.bool.twoPane);
    target.messagingParticipantsListTitle = res.getString(R.string.messaging_participants_list_title);
  }

  @Override
  public void unbind() {
    RecipientDeliveryStatusDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.titleView = null;
    target.participantListView = null;

    backButtonRef.setOnClickListener(null);
    backButtonRef = null;
  }
}
