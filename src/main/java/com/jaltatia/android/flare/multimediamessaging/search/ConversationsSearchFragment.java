/*
 * Screen for searching conversations: the user types keywords, the fragment starts a
 * ConversationSearch, and results come back through the shared change notifier, whose listener
 * drives a progress spinner, a status label and the result list. Two lists share the space: recent
 * keywords, loaded from and saved to preferences, and search results; switchLists shows one and
 * hides the other. The notifier listener lives from onViewCreated to onDestroyView, and the
 * EventBus subscription from onResume to onPause, during which a selected contact search term
 * starts a new search. Tapping a result opens that conversation with the query to highlight.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.BackHandler;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.MessageOptionsSpinner;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.search.RecentSearchesAdapterImpl;
import com.jaltatia.android.flare.contacts.search.events.ContactSearchEvent;
import com.jaltatia.android.flare.multimediamessaging.SpinnerHelper;
import com.jaltatia.android.flare.multimediamessaging.ui.AbstractConversationsListFragment;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.SearchConversation;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationsSearchFragment extends AbstractConversationsListFragment implements BackHandler {

    /**
     * Argument key for the starting keywords; this class only tests it for emptiness in onCreate.
     */
    public static final String CONVERSATION_SEARCH_QUERY = "search-query";
    /**
     * Cap passed to RecentSearchesAdapterImpl for the keyword history.
     */
    private static final int MAX_HISTORY = 5;

    @Inject protected ConversationSearchAdapter conversationSearchAdapter;
    @Inject protected ConversationSearch conversationSearch;
    @Inject protected ConversationSearchChangeNotifier conversationSearchChangeNotifier;
    @Inject protected TtsManager ttsManager;

    /**
     * Wait after the field gains focus before the keyboard is raised.
     */
    private static final int RAISE_KEYBOARD_DELAY_MS = 100;

    @BindView(R.id.messagingSearchListView)             protected ListView conversationSearchListView;
    @BindView(R.id.messagingLastKeywordsView)           protected RecyclerView messagingLastKeywordsView;
    @BindView(R.id.messagingSearchProgressLabel)        protected TextView messagingSearchLabel;
    @BindView(R.id.messagingSearchProgressSpinner)      protected View conversationSearchProgressSpinner;
    @BindView(R.id.messagingSearchEditText)             protected EditText conversationSearchField;
    @BindView(R.id.messagingSearchClearTextButton)      protected ImageView conversationSearchClearButton;

    private RecentSearchesAdapterImpl recentSearchesAdapter;

    private Unbinder unbinder;

    public static ConversationsSearchFragment newInstance(String keywords) {
        ConversationsSearchFragment fragment = new ConversationsSearchFragment();

        Bundle arguments = new Bundle();
        arguments.putString(CONVERSATION_SEARCH_QUERY, keywords);
        fragment.setArguments(arguments);

        return fragment;
    }

    // region lifecycle methods

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so only the adapter is touched; an empty or missing query,
        // e.g. newInstance(null), clears results still held by the injected adapter, while
        // non-empty keywords keep them.
        initializeSearchAdapter(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messaging_search, container, false);
        // The Unbinder is kept so onDestroyView can release these view bindings.
        unbinder = ButterKnife.bind(this, view);
        ttsManager.announceText(getContext(), R.string.messaging_option_search);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers a listener that writes to bound views; it is paired with removeListener in
        // onDestroyView.
        conversationSearchChangeNotifier.addListener(conversationSearchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationSearchAdapter.onResume();
        // While registered, ContactSearchEvents reach onContactSearchEvent, which is only while
        // the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistered first so no contact search event runs during the rest of pausing.
        EventBus.getDefault().unregister(this);
        // The history is saved on every pause under the same key that setupConversationsListView
        // reads, so it survives recreation of the view.
        PreferencesUtil.saveRecentSearches("prefs_amm_historical_searches", preferences, recentSearchesAdapter.getHistoricalSearches());
        super.onPause();
        conversationSearchAdapter.onPause();
        KeyboardUtil.closeKeyboard(conversationSearchField);
    }

    @Override
    public void onDestroyView() {
        // Watcher and listener are removed before unbind() releases the views, since both write to
        // those views.
        conversationSearchField.removeTextChangedListener(showClearButtonTextWatcher);
        conversationSearchChangeNotifier.removeListener(conversationSearchListener);
        messagingManager.clearInvalidConversations();
        conversationSearchAdapter.onDestroyView();
        super.onDestroyView();
        unbinder.unbind();
    }

    // endregion

    private void initializeSearchAdapter(Bundle arguments){
        // TextUtils.isEmpty treats null and "" alike, so a missing key also clears; a null Bundle
        // clears nothing.
        if(arguments != null && TextUtils.isEmpty(arguments.getString(CONVERSATION_SEARCH_QUERY))){
            conversationSearchAdapter.clearSearchResults();
        }
    }

    @Override
    protected void initializeView(View view) {
        // The list setup must run first: it creates recentSearchesAdapter, which the text watcher
        // added in setupSearchBar reaches through switchLists.
        setupConversationsListView();
        setupSearchBar(view);
    }

    @Override
    protected void showConversationView() {
        // Not implemented for this fragment
    }

    @Override
    protected void hideConversationView() {
        // Leaves the screen only when results are present; with an empty adapter the fragment
        // stays.
        if(!conversationSearchAdapter.isEmpty()) {
            returnToConversationListView();
        }
    }

    private void setupConversationsListView() {


        // Reads the history from the same preference key that onPause writes.
        List<String> recents = PreferencesUtil.getRecentSearches("prefs_amm_historical_searches", preferences);

        recentSearchesAdapter = new RecentSearchesAdapterImpl(recents, MAX_HISTORY);
        messagingLastKeywordsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messagingLastKeywordsView.setAdapter(recentSearchesAdapter);
        conversationSearchListView.setAdapter(conversationSearchAdapter);

        // With no history, the keyword list is hidden from accessibility services; switchLists
        // turns it back on once there are entries.
        if(recentSearchesAdapter.getItemCount()==0) {
            messagingLastKeywordsView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        // Opens on the keyword list when the adapter holds no results (count 0), and on the
        // results when an earlier search left items in the shared adapter.
        switchLists(conversationSearchAdapter.getCount() <= 0);

        conversationSearchListView.setOnItemClickListener((adapterView, view, position, id) -> {
            // The cast relies on the adapter's items being Conversations.
            Conversation conversation = (Conversation) conversationSearchAdapter.getItem(position);

            // May be null, in which case no messageId is passed on (see
            // handleClickOnSearchConversation).
            Message message = conversationSearchAdapter.getLatestSearchMessage(conversation);
            handleClickOnSearchConversation(message, conversation);
        });

       // The label is the list's empty view, so its "searching" or "no results" text shows only
       // while the list has no items.
       conversationSearchListView.setEmptyView(messagingSearchLabel);
    }

    private void switchLists(boolean showKeywords) {
        // The two lists get opposite visibility from the same flag.
        messagingLastKeywordsView.setVisibility(ViewUtil.visibleOrGone(showKeywords));

        //make the historical keywords available to accessibility services
        if(recentSearchesAdapter.getItemCount()!=0) {
            // Accessibility is only ever switched on here, never off.
            messagingLastKeywordsView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        conversationSearchListView.setVisibility(ViewUtil.visibleOrGone(!showKeywords));
    }

    private void setupSearchBar(final View view) {
        conversationSearchField.addTextChangedListener(showClearButtonTextWatcher);

        // Every editor action, whatever its actionId, starts a search, and returning true consumes
        // it.
        conversationSearchField.setOnEditorActionListener((textView, actionId, event) -> {
            startSearch(textView.getText().toString());
            return true;
        });

        conversationSearchField.setOnFocusChangeListener((view1, hasFocus) -> handleSearchFieldFocusChange(hasFocus));

        View backChevron = view.findViewById(R.id.messagingSearchBackChevron);
        backChevron.setOnClickListener(view1 -> returnToConversationListView());

        conversationSearchClearButton.setOnClickListener(view1 -> handleConversationSearchClearButtonPressed());

        // The spinner stays hidden until handleSearchStarted shows it.
        conversationSearchProgressSpinner.setVisibility(View.GONE);

        // Done last so that the focus listener attached above sees the focus gain and raises the
        // keyboard.
        conversationSearchField.requestFocus();
    }

    private void returnToConversationListView() {
        KeyboardUtil.closeKeyboard(conversationSearchField);
        // Sets the action bar spinner back to MESSAGE before popping this fragment off the back
        // stack.
        SpinnerHelper.INSTANCE.changeSelection(MessageOptionsSpinner.MessageActionBarOptions.MESSAGE);
        getFragmentManager().popBackStack();
    }

    private void handleClickOnSearchConversation(Message originMessage, Conversation conversation) {
        // A result's conversation may be unknown to the manager; it is added before the details
        // are shown.
        if (messagingManager.getConversationWithId(conversation.getId()) == null) {
            messagingManager.addConversation(conversation);
        }
        log.debug("Rendering conversation view for id {}", conversation.getId());

        Bundle data = createConversationDataBundle(conversation);
        // messageId goes in only when a matching message exists; highlightText is always set from
        // the query last passed to conversationSearch.
        if(originMessage != null) {
            data.putString("messageId", originMessage.getId());
        }
        data.putString("highlightText", conversationSearch.getQuery());

        showConversationDetails(data);
    }

    private void startSearch(String query) {
        //this is the real implementation of the search
        String newQuery = query.trim();
        // Whitespace-only input such as "   " trims to empty: the field is cleared, which fires
        // the watcher and shows the keyword list, and nothing is searched or recorded.
        if (newQuery.length() <= 0) {
            conversationSearchField.setText("");
            return;
        }

        // The trimmed term enters the history before the search runs, so a search that later fails
        // is still remembered.
        recentSearchesAdapter.addHistoricalSearchTerm(newQuery);
        recentSearchesAdapter.notifyDataSetChanged();
        switchLists(false);
        launchSearchQuery(newQuery);
    }

    private void launchSearchQuery(String query) {
        // Moving focus off the field triggers handleSearchFieldFocusChange(false), which closes
        // the keyboard.
        conversationSearchListView.requestFocus();
        conversationSearch.search(query);
    }

    private void handleConversationSearchClearButtonPressed() {
        conversationSearchProgressSpinner.setVisibility(View.GONE);
        // Emptying the text fires the watcher, which clears the label and switches back to the
        // keyword list; the results are then dropped and the keyboard reopened for new input.
        conversationSearchField.setText("");
        conversationSearchAdapter.clearSearchResults();
        KeyboardUtil.openKeyboard(conversationSearchField);
    }

    private final TextWatcher showClearButtonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit: the clear button shows only when there is text, and emptying the
            // field, e.g. "ab" to "", resets the label and brings back the keyword list.
            boolean isEmpty = s.length() <= 0;
            conversationSearchClearButton.setVisibility(ViewUtil.visibleOrGone(!isEmpty));

            if(isEmpty) {
                messagingSearchLabel.setText("");
                switchLists(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Held in a field so that addListener and removeListener receive the same object; a fresh
     * instance would never be removed.
     */
    private final ConversationSearchChangeListener conversationSearchListener = new ConversationSearchChangeListener() {
        @Override
        public void onSearchStarted() {
            ConversationsSearchFragment.this.handleSearchStarted();
        }

        @Override
        public void onSearchCompleted(SearchConversation conversation, List<Message> resultsList) {
            ConversationsSearchFragment.this.handleSearchCompleted(conversation, resultsList);
        }

        @Override
        public void onSearchError() {
            ConversationsSearchFragment.this.handleSearchError();
        }
    };

    private void handleSearchFieldFocusChange(boolean hasFocus) {
        if (hasFocus) {
            // Posted with a delay; the getActivity() check skips the keyboard if the fragment was
            // detached in the meantime.
            uiHandler.postDelayed(() -> {
                if (getActivity() != null)
                    KeyboardUtil.openKeyboard(conversationSearchField);
            }, RAISE_KEYBOARD_DELAY_MS);
        } else {
            // Guards against losing focus after detachment or after unbind() has released the
            // field.
            if (getActivity() != null && conversationSearchField != null) {
                KeyboardUtil.closeKeyboard(conversationSearchField);
            }
        }
    }

    private void handleSearchStarted() {
        // Each search starts from an empty result list; the field stays disabled until a
        // completion or error callback re-enables it.
        conversationSearchAdapter.clearSearchResults();
        conversationSearchProgressSpinner.setVisibility(View.VISIBLE);
        messagingSearchLabel.setText(getString(R.string.messaging_searching_message));
        conversationSearchField.setEnabled(false);
        messagingAnalytics.analyticsSearchRequestEvent();
    }

    private void handleSearchCompleted(SearchConversation conversation, List<Message> resultsList) {
        conversationSearchProgressSpinner.setVisibility(View.GONE);
        // This text appears only if the adapter is still empty, because the label is the list's
        // empty view.
        messagingSearchLabel.setText(R.string.messaging_search_no_results_found);
        conversationSearchField.setEnabled(true);
        conversationSearchListView.setVisibility(View.VISIBLE);
        messagingLastKeywordsView.setVisibility(View.GONE);
        // Each completion callback appends one conversation, so results accumulate until the next
        // search start clears them; a null conversation only updates the UI.
        if(conversation != null) {
            conversationSearchAdapter.addConversation(conversation, resultsList);
        }
    }

    private void handleSearchError() {
        conversationSearchProgressSpinner.setVisibility(View.GONE);
        messagingSearchLabel.setText(R.string.messaging_search_no_results_found);
        conversationSearchField.setEnabled(true);
        // Results already in the list are left as they are; only the status views are reset and a
        // transient dialog is shown.
        ViewUtil.showTransientDialog(getActivity(), R.string.contacts_searching_failed_message);
    }

    /**
     * Priority 1 means EventBus hands the event to this subscriber before lower-priority
     * subscribers in the same thread mode; MAIN delivers it on the UI thread.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onContactSearchEvent(ContactSearchEvent contactSearchEvent) {
        // Only a selected search term is handled; the null check skips events that arrive after
        // the views have been released.
        if(contactSearchEvent.getSearchType() == ContactSearchEvent.SearchEventType.SEARCH_TERM_SELECTED && conversationSearchField != null) {
            // A null search query becomes "", which startSearch then rejects and clears.
            String query = contactSearchEvent.getSearchQuery() == null ? "" : contactSearchEvent.getSearchQuery().getNameSearchString();

            conversationSearchField.setText(query);
            switchLists(false);
            startSearch(query);
        }
    }

    /**
     * Left empty: clicks on results are handled by the item listener set in
     * setupConversationsListView.
     */
    @Override
    protected void handleClickOnConversation(String remoteAddress) {

    }

    @Override
    protected void handleClickOnConversation(int position) {

    }

    @Override
    public void onConversationSearchAvailabilityChanged(boolean conversationSearchAvailable) {
        // Leaves the search screen as soon as conversation search is reported unavailable.
        if(!conversationSearchAvailable) {
            returnToConversationListView();
        }
    }

    @Override
    public void onBackPressed() {
        // Makes the activity's conversation list layout reachable by accessibility services again
        // before leaving.
        getActivity().findViewById(R.id.messagingConversationListLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        returnToConversationListView();
    }

}
