/*
 * Connects a ConversationsListFragment to its inflated layout using Butter Knife's Utils helpers.
 * The constructor looks up five views by id and type in the given root view, then fills three
 * color fields and ten string fields from the root view's Context resources. unbind later clears
 * the five view references, and a second unbind is rejected.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ConversationsListFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag. It is non-null from construction until the first unbind, and unbind
   * checks it to refuse a second call.
   */
  private ConversationsListFragment target;

  public ConversationsListFragment_ViewBinding(ConversationsListFragment target, View source) {
    this.target = target;

    // The quoted field description is only used in the exception thrown when the id is missing
    // from source or the view has another type.
    target.noConversationsView = Utils.findRequiredViewAsType(source, R.id.no_conversations, "field 'noConversationsView'", TextView.class);
    target.conversationsListView = Utils.findRequiredViewAsType(source, R.id.messaging_tab_conversation_list, "field 'conversationsListView'", ListView.class);
    // Looked up without a type check, so newConversationIcon receives a plain View whatever widget
    // the layout uses for that id.
    target.newConversationIcon = Utils.findRequiredView(source, R.id.contactsActionButton, "field 'newConversationIcon'");
    target.swipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeToRefreshLayout'", SwipeRefreshLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.messages_loading_spinner, "field 'spinner'", ProgressBar.class);
    // Colors and strings are taken from the root view's Context, so they follow that view's
    // resources, including its configuration and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color through the context's theme on newer platform
    // levels and falls back to the plain resource lookup on older ones.
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.colorNormal = ContextCompat.getColor(context, R.color.navy_blue);
    target.colorDisabled = ContextCompat.getColor(context, R.color.mid_gray);
    target.signInToViewConversations = res.getString(R.string.messaging_sign_in_to_view_conversations);
    target.messagesUnavailableWhenOffline = res.getString(R.string.messaging_messages_unavailable_when_offline);
    target.markAllRead = res.getString(R.string.messaging_conversation_option_item_mark_all_read);
    target.editSubject = res.getString(R.string.messaging_conversation_option_item_edit_subject);
    target.leaveConversation = res.getString(R.string.messaging_conversation_option_item_leave_conversation);
    target.viewParticipantList = res.getString(R.string.messaging_conversation_option_item_view_participant_list);
    target.startVoiceCall = res.getString(R.string.messaging_conversation_start_voice_call);
    target.startVideoCall = res.getString(R.string.messaging_conversation_start_video_call);
    target.contactDetail = res.getString(R.string.messaging_conversation_contact_details);
    target.addParticipant = res.getString(R.string.messaging_conversation_add_participant);
  }

  @Override
  public void unbind() {
    ConversationsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five view fields are cleared. The colors and strings stay set because they are
    // plain values that hold no reference to the view hierarchy.
    target.noConversationsView = null;
    target.conversationsListView = null;
    target.newConversationIcon = null;
    target.swipeToRefreshLayout = null;
    target.spinner = null;
  }
}
