/*
 * Binds the views of a conversation search screen onto the fields of a
 * ConversationsSearchFragment, and clears them again later. The constructor looks up each view by
 * id under the given root view and writes it into the fragment. unbind nulls the same six fields
 * and can run only once.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ConversationsSearchFragment_ViewBinding implements Unbinder {
  private ConversationsSearchFragment target;

  /**
   * Each lookup fails at once, with a message naming the field, when the id is absent under source
   * or, for the typed lookups, when the view has another class. The progress spinner is kept as a
   * plain View.
   */
  public ConversationsSearchFragment_ViewBinding(ConversationsSearchFragment target, View source) {
    this.target = target;

    target.messagingLastKeywordsView = Utils.findRequiredViewAsType(source, R.id.messagingLastKeywordsView, "field 'messagingLastKeywordsView'", RecyclerView.class);
    target.conversationSearchListView = Utils.findRequiredViewAsType(source, R.id.messagingSearchListView, "field 'conversationSearchListView'", ListView.class);
    target.conversationSearchField = Utils.findRequiredViewAsType(source, R.id.messagingSearchEditText, "field 'conversationSearchField'", EditText.class);
    target.conversationSearchClearButton = Utils.findRequiredViewAsType(source, R.id.messagingSearchClearTextButton, "field 'conversationSearchClearButton'", ImageView.class);
    target.conversationSearchProgressSpinner = Utils.findRequiredView(source, R.id.messagingSearchProgressSpinner, "field 'conversationSearchProgressSpinner'");
    target.messagingSearchLabel = Utils.findRequiredViewAsType(source, R.id.messagingSearchProgressLabel, "field 'messagingSearchLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationsSearchFragment target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagingLastKeywordsView = null;
    target.conversationSearchListView = null;
    target.conversationSearchField = null;
    target.conversationSearchClearButton = null;
    target.conversationSearchProgressSpinner = null;
    target.messagingSearchLabel = null;
  }
}
