/*
 * Shows, for one contact, a small section with that contact's newest call-log entry and newest
 * conversation preview, hiding each row when there is nothing for it. The contact ID and a flag
 * that disables the rows travel in the arguments Bundle built by newInstance. onViewCreated
 * resolves the contact once and installs click handlers. Each refresh then re-queries the recents
 * and messaging managers and recomputes row, separator and section visibility. Refreshes run on
 * resume, on messaging registration changes and on conversation collection changes, the last two
 * posted to the UI thread. Tapping a row opens the matching detail screen in place when a
 * container fragment exists; otherwise it launches MainActivity with the item's ID as an extra.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCollectionChangedListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingRegistrationListener;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.CallHistoryUtil;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.ui.RecentsUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import dagger.Lazy;
import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements MessagingRegistrationListener so that registering or unregistering messaging redraws
 * the section; it is added in onViewCreated and removed in onDestroyView.
 */
public class ContactMostRecentHistoryFragment extends DaggerFragment implements MessagingRegistrationListener {
  public static final String TAG = "ContactMostRecentHistoryFragment";
  /**
   * Argument keys written by newInstance and read back in getContactFromArguments and
   * shouldDisableViews.
   */
  private static final String KEY_ARGS_CONTACT_ID = "KEY_ARGS_CONTACT_ID";
  private static final String KEY_ARGS_DISABLE_VIEWS = "KEY_ARGS_DISABLE_VIEWS";

  @Inject
  protected ConversationManager conversationManager;
  @Inject
  protected ContactsManager contactsManager;
  @Inject
  protected MultimediaMessagingManager messagingManager;
  @Inject
  protected RecentsManager recentsManager;
  @Inject
  protected Lazy<FragmentViewController> lazyFragmentViewController;
  @Inject
  protected ContactFormatter contactFormatter;

  @BindView(R.id.most_recent_layout)
  protected View layoutMostRecent;
  @BindView(R.id.most_recent_call_layout)
  protected View layoutMostRecentCall;
  @BindView(R.id.iv_most_recent_call_log_type)
  protected ImageView ivCallLogType;
  @BindView(R.id.tv_most_recent_call_time)
  protected TextView tvTime;
  @BindView(R.id.most_recent_conversation_layout)
  protected View layoutMostRecentConversation;
  @BindView(R.id.tv_most_recent_message)
  protected TextView tvMostRecentMessage;
  @BindView(R.id.most_recents_separator)
  protected View separator;

  private final Logger log = LoggerFactory.getLogger(ContactMostRecentHistoryFragment.class);

  /**
   * Registered only between onResume and onPause; its refresh goes through
   * runUpdateMostRecentHistory because it touches views.
   */
  private final ConversationCollectionChangedListener listener = new ConversationCollectionChangedListener() {
    @Override
    public void onCollectionChanged() {
      runUpdateMostRecentHistory();
    }
  };

  /**
   * State from the latest refresh: recentsItem and conversationId are kept so the click handlers
   * open what is currently shown, while contact stays null when no ID was given or the lookup
   * failed, which makes every refresh a no-op.
   */
  private Contact contact;
  private RecentsItem recentsItem;
  private String conversationId;

  /**
   * Same as newInstance(contactId, false), so the rows stay enabled.
   */
  public static ContactMostRecentHistoryFragment newInstance(String contactId) {
    return newInstance(contactId, false);
  }

  /**
   * Values go into the arguments Bundle rather than fields so they survive the system recreating
   * the fragment; disableViews only takes effect in changeVisibility.
   */
  public static ContactMostRecentHistoryFragment newInstance(String contactId, boolean disableViews) {
    Bundle args = new Bundle(2);
    args.putString(KEY_ARGS_CONTACT_ID, contactId);
    args.putBoolean(KEY_ARGS_DISABLE_VIEWS, disableViews);

    ContactMostRecentHistoryFragment fragment = new ContactMostRecentHistoryFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.contact_most_recent_fragment, container, false);
    // Fills the @BindView fields from the inflated layout; every display method uses them, so this
    // must happen before onViewCreated.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The conversation row stays hidden until displayMostRecentMessage finds a conversation.
    layoutMostRecentConversation.setVisibility(View.GONE);
    contact = getContactFromArguments();

    // Without a contact the rows get no click handlers, and updateMostRecentHistory never fills
    // them.
    if (contact != null) {
      setOnClickListeners();
    }

    // Paired with removal in onDestroyView, so registration callbacks still refresh the section
    // while the fragment is paused.
    messagingManager.addMessagingRegistrationListener(this);
    runUpdateMostRecentHistory();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes first so changes made while paused are shown, then listens for conversation
    // changes until onPause.
    updateMostRecentHistory();
    messagingManager.addConversationCollectionChangedListener(listener);
  }

  @Override
  public void onPause() {
    // Removed before super.onPause so no collection callback refreshes the views once the fragment
    // is paused.
    messagingManager.removeConversationCollectionChangedListener(listener);
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    messagingManager.removeMessagingRegistrationListener(this);
  }

  @Override
  public void onMessagingRegistered() {
    runUpdateMostRecentHistory();
  }

  @Override
  public void onMessagingUnregistered() {
    runUpdateMostRecentHistory();
  }

  /**
   * Public refresh entry point; it does nothing when no contact was resolved, and it changes
   * views, so callers off the UI thread go through runUpdateMostRecentHistory.
   */
  public void updateMostRecentHistory() {
    if (contact != null) {
      displayMostRecentHistory(contact);
    }
  }

  private Contact getContactFromArguments() {
    // A null ID returns null without any lookup or log entry.
    String contactId = getArguments().getString(KEY_ARGS_CONTACT_ID);
    if (contactId == null) {
      return null;
    }

    // A lookup miss is logged and yields null, which leaves the fragment showing nothing and
    // ignoring taps.
    Contact contact = contactsManager.findContactByID(ContactsSource.NULL, contactId);
    if (contact == null) {
      log.error("Can't find contact with ID {}", contactId);
    }
    return contact;
  }

  /**
   * Both rows are set before changeVisibility so it sees their final state.
   */
  private void displayMostRecentHistory(Contact contact) {
    displayMostRecentCall(contact);
    displayMostRecentMessage(contact);
    changeVisibility();
  }

  private void displayMostRecentCall(Contact contact) {
    // Stored so a tap on the call row opens the entry shown; it becomes null when the contact has
    // no matching call entries, which switchToRecentsItemDetails checks.
    recentsItem = getMostRecentItemForContact(contact);

    if (recentsItem == null) {
      log.debug("most recent item for contact {} not found", contact.getUniqueAddressForMatching());
      layoutMostRecentCall.setVisibility(View.GONE);
      return;
    }

    layoutMostRecentCall.setVisibility(View.VISIBLE);
    RecentsUtil.setCallTypeImage(ivCallLogType, recentsItem);
    setTime(recentsItem);
  }

  /**
   * Takes the contact's entries matching the CallLogType.NULL filter, sorts a copy newest first
   * and returns the head; for entries at 09:00, 14:30 and 11:15 the 14:30 entry wins, and an empty
   * result gives null.
   */
  private RecentsItem getMostRecentItemForContact(Contact contact) {
    Collection<RecentsItem> recentsItems = recentsManager.getRecentsItemsMatchingFilterAndContact(CallLogType.NULL, contact);
    if (!recentsItems.isEmpty()) {
      // Sorting happens on this copy, so the manager's collection keeps its order.
      List<RecentsItem> recentsItemList = new ArrayList<>(recentsItems);
      Collections.sort(recentsItemList, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);
      return recentsItemList.get(0);
    }
    return null;
  }

  private void setTime(RecentsItem recentsItem) {

    // Shows the entry's date, year and time formatted for the device locale.
    tvTime.setText(DateUtils.formatDateTime(getActivity(), recentsItem.getTime().getTime(),
        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));

    // Missed calls are tinted presence_red, every other entry blue_gray.
    tvTime.setTextColor(ContextCompat.getColor(getContext(),
        recentsItem.isMissed() ? R.color.presence_red : R.color.blue_gray));
  }

  private void displayMostRecentMessage(Contact contact) {
    // Mirrors the call row: a found conversation becomes visible with its preview text, and its ID
    // is kept for the click handler.
    Conversation conversation = messagingManager.getMostRecentConversationForContact(contact);

    if (conversation != null) {
      layoutMostRecentConversation.setVisibility(View.VISIBLE);
      conversationId = conversation.getId();
      Message previewMessage = conversationManager.getPreviewMessageForConversation(conversationId);
      tvMostRecentMessage.setText(MessagingUtility.getPreviewText(getResources(), contactFormatter, conversation, previewMessage));
    } else {
      layoutMostRecentConversation.setVisibility(View.GONE);
    }

    changeVisibility();
  }

  /**
   * Neither row visible: the whole section is hidden. Both visible: the separator and the section
   * are shown. Exactly one visible: the separator is hidden and the section is shown.
   */
  private void changeVisibility() {
    // Reads the visibility the two display methods just set, so it must run after both of them.
    final boolean callLayoutIsGone = ViewUtil.isGone(layoutMostRecentCall);
    final boolean conversationLayoutIsGone = ViewUtil.isGone(layoutMostRecentConversation);

    if (callLayoutIsGone && conversationLayoutIsGone) {
      layoutMostRecent.setVisibility(View.GONE);
    } else if (!callLayoutIsGone && !conversationLayoutIsGone) {
      separator.setVisibility(View.VISIBLE);
      layoutMostRecent.setVisibility(View.VISIBLE);
    } else {
      separator.setVisibility(View.GONE);
      layoutMostRecent.setVisibility(View.VISIBLE);
    }

    // Disabling is reapplied on every refresh and nothing here re-enables the rows, so with the
    // flag set, taps on the rows are ignored even though handlers are installed.
    if (shouldDisableViews()) {
      ViewUtil.toggleViewAndChildrenEnable(layoutMostRecentCall, false);
      ViewUtil.toggleViewAndChildrenEnable(layoutMostRecentConversation, false);
    }
  }

  /**
   * Missing arguments or a missing key both count as false.
   */
  private boolean shouldDisableViews() {
    Bundle arguments = getArguments();
    return arguments != null && arguments.getBoolean(KEY_ARGS_DISABLE_VIEWS, false);
  }

  /**
   * The handlers read recentsItem and conversationId at tap time, so they follow the latest
   * refresh without being reinstalled.
   */
  private void setOnClickListeners() {
    layoutMostRecentCall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        switchToRecentsItemDetails();
      }
    });

    layoutMostRecentConversation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        switchToConversationDetails();
      }
    });
  }

  private void switchToRecentsItemDetails() {
    // Null when the contact had no call entries at the last refresh.
    if (recentsItem == null) {
      log.warn("Could not switch to recents details, item is null");
      return;
    } else {
      log.debug("Switching to recents details for item {}", recentsItem);
    }

    final FragmentManager fragmentManager = getFragmentManager();
    Context context = getContext();
    // A detached fragment has no FragmentManager or Context, so the tap is dropped with an error
    // log.
    if (fragmentManager == null || context == null) {
      log.error("FragmentManager or context not available when showing conversation detail!");
      return;
    }

    // A fragment in R.id.container means the host can switch screens in place; otherwise
    // MainActivity is started with the item ID in the RecentsItemId extra.
    if (fragmentManager.findFragmentById(R.id.container) != null) {
      lazyFragmentViewController.get().switchToRecentsDetailsFragment(recentsItem, getContext(), getFragmentManager());
    } else {
      Intent intent = new Intent(context, MainActivity.class);
      intent.putExtra("RecentsItemId", recentsItem.getID());
      context.startActivity(intent);
    }
  }

  private void switchToConversationDetails() {
    // Fetched again by the stored ID instead of reusing the displayed object; a null result ends
    // the tap with a warning.
    final Conversation conversation = retrieveConversation();

    if (conversation == null) {
      log.warn("Could not switch to conversation details, conversation is null");
      return;
    } else {
      log.debug("switching to conversation details for item {}", conversation);
    }

    final FragmentManager fragmentManager = getFragmentManager();
    Context context = getContext();
    if (fragmentManager == null || context == null) {
      log.error("FragmentManager or context not available when showing conversation detail!");
      return;
    }

    // Same choice as for the call row, passing the conversation ID in the conversationId extra
    // when MainActivity has to be started.
    if (fragmentManager.findFragmentById(R.id.container) != null) {
      lazyFragmentViewController.get().switchToMessageListFragment(conversation, context, fragmentManager);
    } else {
      Intent intent = new Intent(context, MainActivity.class);
      intent.putExtra("conversationId", conversation.getId());
      context.startActivity(intent);
    }
  }

  private Conversation retrieveConversation() {
    return messagingManager.getConversationWithId(conversationId);
  }

  /**
   * Hands updateMostRecentHistory to ThreadUtil together with this fragment, so listener callbacks
   * refresh the views on the UI thread.
   */
  private void runUpdateMostRecentHistory() {
    ThreadUtil.runOnUiThread(ContactMostRecentHistoryFragment.this, new Runnable() {
      @Override
      public void run() {
        updateMostRecentHistory();
      }
    });
  }
}
