/*
 * Binds a ConversationsListFragment to its layout with ButterKnife's Utils helpers. The
 * constructor looks up four required views by id from the source view; a missing view or one of
 * the wrong type makes the lookup fail. It then reads three colors and ten strings from the source
 * view's context into the fragment. unbind clears only the four view fields and drops the target.
 * A second call throws, and the colors and strings stay set.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ConversationsListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private ConversationsListFragment target;

  @UiThread
  public ConversationsListFragment_ViewBinding(ConversationsListFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message if the lookup fails.
    target.noConversationsView = Utils.findRequiredViewAsType(source, R.id.no_conversations, "field 'noConversationsView'", TextView.class);
    target.conversationsListView = Utils.findRequiredViewAsType(source, R.id.messaging_tab_conversation_list, "field 'conversationsListView'", ListView.class);
    target.newConversationIcon = Utils.findRequiredView(source, R.id.contactsActionButton, "field 'newConversationIcon'");
    target.swipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeToRefreshLayout'", SwipeRefreshLayout.class);
    // Resources come from the source view's context, so they follow that view's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the color int on every API level, whether or not Context.getColor
    // exists there.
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
  @CallSuper
  public void unbind() {
    ConversationsListFragment target = this.target;
    // Makes unbind single-use, so a double unbind is reported instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the guard above catches any later
    // call.
    this.target = null;

    // Only view references are cleared; the plain color ints and strings hold no views.
    target.noConversationsView = null;
    target.conversationsListView = null;
    target.newConversationIcon = null;
    target.swipeToRefreshLayout = null;
  }
}
