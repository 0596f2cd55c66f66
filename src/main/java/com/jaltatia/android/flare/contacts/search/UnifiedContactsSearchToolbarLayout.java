/*
 * Builds the contacts search toolbar: a name field plus an expandable drawer with location and
 * department fields, which turns typing, keyboard actions and button taps into ContactSearchEvent
 * posts on the default EventBus. Name-only typing is debounced through a main-looper Handler
 * before a search event goes out; explicit searches send all three fields. The view also
 * subscribes to ContactSearchEvent, so other components can fill in a chosen term, collapse the
 * layout or close the keyboard. State shared by the listeners (drawer open flag, last debounced
 * request, whether a search was submitted) survives recreation through SavedState, and
 * onRestoreView replays it.
 */
package com.jaltatia.android.flare.contacts.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.search.events.ContactSearchEvent;
import com.jaltatia.android.flare.contacts.search.events.ContactSearchEvent.SearchEventType;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnifiedContactsSearchToolbarLayout extends LinearLayout {

    /**
     * Builds SavedState from a parcel; SavedState.CREATOR points back to this instance.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(final Parcel source) {
            return new SavedState(source);
        }

        @Override
        public SavedState[] newArray(final int size) {
            return new SavedState[size];
        }
    };

    private final Logger log = LoggerFactory.getLogger(UnifiedContactsSearchToolbarLayout.class);

    private UnifiedContactsSearchResultsCallback callback;

    @BindView(R.id.unifiedContactsSearch)
    protected Button contactsSearchButton;

    @BindView(R.id.unifiedContactsSearchCancel)
    protected Button cancelButton;

    @BindView(R.id.unifiedContactsSearchEditText)
    protected EditText contactsSearchView;

    @BindView(R.id.location_search_edit_text)
    protected EditText locationSearchView;

    @BindView(R.id.department_search_edit_text)
    protected EditText departmentSearchView;

    @BindView(R.id.homeSearchAudioButton)
    protected ImageView audioButton;

    @BindView(R.id.homeSearchVideoButton)
    protected View videoButton;

    @BindView(R.id.homeSearchClearButton)
    protected ImageView clearButton;

    @BindView(R.id.location_clear_button)
    protected ImageView locationClearButton;

    @BindView(R.id.department_clear_button)
    protected ImageView departmentClearButton;

    @BindView(R.id.button_less_details)
    protected ImageView buttonLessDetails;

    @BindView(R.id.button_more_details)
    protected ImageView buttonMoreDetails;

    @BindView(R.id.button_done)
    protected Button doneButton;

    @BindView(R.id.enhanced_search_drawer)
    protected View enhancedSearchContactDrawer;

    /**
     * Set true when a search is submitted by button, keyboard action or restore, and false on any
     * edit or clear; saved as the "search result available" flag.
     */
    private boolean isSearchValid;

    private static final int SEARCH_KEYSTROKE_DELAY_MILLISEC = 500;

    /** Timer for keystroke events */
    private final Handler keyStrokeHandler = new Handler(Looper.getMainLooper());

    /**
     * Debounced task: posts the last name-only request stored in queryTerm, choosing the event
     * type by whether all fields are empty.
     */
    private final Runnable keyStrokeRunnable = new Runnable() {
        @Override
        public void run() {
            raiseSearchChangedEvent(queryTerm);
        }
    };

    /**
     * Last name-only request built by the debounce path; it is set to null before button searches,
     * so later clear events may carry null.
     */
    private ContactSearchRequest queryTerm;
    private boolean isVideoCapabilityAvailable;

    private final TextWatcher searchEditTextTextChangedListener = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable query) {
            // Call buttons show only for a non-empty, all-digit entry: "1234" shows them, "12a"
            // and "" hide them; clear uses invisible rather than gone, so it keeps its space.
            boolean isDigitsOnly = !TextUtils.isEmpty(query) && TextUtils.isDigitsOnly(query);
            audioButton.setVisibility(ViewUtil.visibleOrGone(isDigitsOnly));
            videoButton.setVisibility(ViewUtil.visibleOrGone(isDigitsOnly));
            clearButton.setVisibility(ViewUtil.visibleOrInvisible(!TextUtils.isEmpty(query)));

            contactsSearchButton.setEnabled(!isEmptySearch());
            String queryTerm = "";
            try {
                queryTerm = query.toString();
            } catch (IndexOutOfBoundsException e) {
                log.warn("IndexOutOfBoundsException caught during contacts search: {}", e.getMessage());
            }
            isSearchValid = false;

            // Three cases: drawer closed with empty detail fields starts the debounce; drawer
            // closed with filled detail fields opens the drawer in portrait without searching;
            // drawer open only reacts when the name becomes empty.
            if (!isEnhancedSearch) {
                if (isEnhancedSearchEmpty()) {
                    UnifiedContactsSearchToolbarLayout.this.queryTerm =  new ContactSearchRequest(queryTerm, null, null);
                    // Since 'query' changes on every keystroke, we have to use a Handler to keep track of how much time has passed since the user typed or pasted
                    // in 'query', so that we can raise the search after a certain amount of delay.
                    keyStrokeHandler.removeCallbacks(keyStrokeRunnable);
                    keyStrokeHandler.postDelayed(keyStrokeRunnable, SEARCH_KEYSTROKE_DELAY_MILLISEC);
                } else {
                    // In landscape mode, we needn't show enhance search pane on screen
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        showEnhancedSearch(false);
                    }
                }
            } else {
                // With the drawer open, typing does not search; only emptying the name field posts
                // a clear event.
                if(isEditTextEmpty(contactsSearchView)) {
                    raiseSearchChangedEvent(UnifiedContactsSearchToolbarLayout.this.queryTerm,
                            SearchEventType.CLEAR_RECENT_SEARCHES);
                }
            }
        }
    };

    private final TextWatcher locationSearchEditTextTextChangedListener = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable query) {
            // Detail fields never search while typing; they only update the clear button and
            // search button, and post a clear event when emptied.
            locationClearButton.setVisibility(ViewUtil.visibleOrInvisible(!TextUtils.isEmpty(query)));
            contactsSearchButton.setEnabled(!isEmptySearch());
            isSearchValid = false;
            if(isEditTextEmpty(locationSearchView)) {
                raiseSearchChangedEvent(UnifiedContactsSearchToolbarLayout.this.queryTerm, SearchEventType.CLEAR_RECENT_SEARCHES);
            }
        }
    };

    private final TextWatcher departmentSearchEditTextTextChangedListener = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable query) {
            departmentClearButton.setVisibility(ViewUtil.visibleOrInvisible(!TextUtils.isEmpty(query)));
            contactsSearchButton.setEnabled(!isEmptySearch());
            isSearchValid = false;
            if(isEditTextEmpty(departmentSearchView)) {
                raiseSearchChangedEvent(UnifiedContactsSearchToolbarLayout.this.queryTerm,
                        SearchEventType.CLEAR_RECENT_SEARCHES);
            }
        }
    };

    /**
     * Assumes the view's context is an Activity; both cancel and done close it.
     */
    private final View.OnClickListener cancelClickListener = view -> ((Activity) getContext()).finish();


    /**
     * Holds the ButterKnife binding so it can be released on detach.
     */
    private Unbinder unbinder;

    // whether or not to show the fragment displaying the search query
    private boolean showResult;

    /**
     * True while the location/department drawer is shown; stamped onto every event this view
     * posts.
     */
    private boolean isEnhancedSearch;

    public UnifiedContactsSearchToolbarLayout(final Context context) {
        // Each constructor registers with the EventBus; onDetachedFromWindow unregisters.
        super(context);
        EventBus.getDefault().register(this);
    }

    public UnifiedContactsSearchToolbarLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
    }

    public UnifiedContactsSearchToolbarLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binds against the root view, so the bound views are found anywhere in the hierarchy, not
        // only among this layout's children.
        unbinder =  ButterKnife.bind(this, getRootView());
        // Starts with the cancel button visible.
        updateButtonLayout(true);

        setOnClickListeners();

        clearButton.setOnClickListener(clearSearchView(contactsSearchView));
        audioButton.setOnClickListener(v -> callButtonPressed(contactsSearchView, false));
        videoButton.setOnClickListener(v -> callButtonPressed(contactsSearchView, true));
        locationClearButton.setOnClickListener(clearSearchView(locationSearchView));
        departmentClearButton.setOnClickListener(clearSearchView(departmentSearchView));
        cancelButton.setOnClickListener(cancelClickListener);
        doneButton.setOnClickListener(cancelClickListener);
        locationSearchView.addTextChangedListener(locationSearchEditTextTextChangedListener);
        departmentSearchView.addTextChangedListener(departmentSearchEditTextTextChangedListener);
        // Search key or Enter on the department field runs a full three-field search when any
        // field has text, and is consumed in every case so no default action follows.
        departmentSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || InputUtil.isEnterKeyEvent(event)) {
                if(!isEmptySearch()) {
                    showEnhancedSearch(false);
                    // Clearing queryTerm means later clear events carry no stale name-only
                    // request.
                    queryTerm = null;
                    performSearch();
                    isSearchValid = true;
                    KeyboardUtil.closeKeyboard(departmentSearchView);
                }
                return true;
            }
            return false;
        });

        contactsSearchView.addTextChangedListener(searchEditTextTextChangedListener);
        // Losing focus with the drawer closed and no detail text saves the typed name as a recent
        // term; empty names are skipped inside generateSaveSearchTermEvent.
        contactsSearchView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && !isEnhancedSearch && isEnhancedSearchEmpty()) {
                generateSaveSearchTermEvent(contactsSearchView.getText().toString());
            }
            setEditTextEllipsize(hasFocus, contactsSearchView);
        });
        // Focus triggers the listener above, which opens the keyboard at start-up.
        contactsSearchView.requestFocus();

        locationSearchView.setOnFocusChangeListener((v, hasFocus) -> setEditTextEllipsize(hasFocus, locationSearchView));
        departmentSearchView.setOnFocusChangeListener((v, hasFocus) -> setEditTextEllipsize(hasFocus, departmentSearchView));
        // Unlike the debounce path, this sends name, location and department together.
        contactsSearchButton.setOnClickListener(view -> {
            if(!isEmptySearch()) {
                queryTerm = null;
                isSearchValid = true;
                KeyboardUtil.closeKeyboard(view);
                performSearch();
            }
        });
        contactsSearchView.setOnEditorActionListener((v, actionId, event) -> {
            // Next action (drawer mode) opens the drawer if hidden detail text exists and returns
            // false so the default Next handling still moves focus.
            if ((actionId == EditorInfo.IME_ACTION_NEXT) ||
            (InputUtil.isEnterKeyEvent(event) && contactsSearchView.getImeActionId() == EditorInfo.IME_ACTION_NEXT) ) {
                if(!isEnhancedSearch && !isEnhancedSearchEmpty()) {
                    showEnhancedSearch(false);
                }
               return false;
            }

            // Consumes the action with nothing to search so the keyboard stays.
            if(isEmptySearch()) {
                return true;
            }

            // Sends only the name, ignoring the detail fields, and cancels any pending debounce
            // through raiseSearchChangedEvent.
            String query = contactsSearchView.getText().toString();
            raiseSearchChangedEvent(query);
            generateSaveSearchTermEvent(query);
            KeyboardUtil.closeKeyboard(contactsSearchView);
            return true;
        });
    }

    /**
     * The callback receives call requests from the audio and video buttons; until set, those taps
     * do nothing.
     */
    public void setParentActivity(UnifiedContactsSearchResultsCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the flag and enables or disables the video button to match.
     */
    public void setVideoCallButtonEnable(boolean isVideoCapabilityAvailable) {
        this.isVideoCapabilityAvailable = isVideoCapabilityAvailable;
        ViewUtil.toggleViewEnable(videoButton, isVideoCapabilityAvailable);
    }

    /**
     * Focused fields become editable with full text shown and the keyboard open; unfocused ones
     * lose their key listener, so keys no longer edit them, and long text is cut with an ellipsis
     * at the end.
     */
    private static void setEditTextEllipsize(boolean hasFocus, EditText editText) {
        if(hasFocus) {
            editText.setEllipsize(null);
            editText.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
            KeyboardUtil.openKeyboard(editText);
        } else {
            editText.setKeyListener(null);
            editText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only the drawer flag and the submitted-search flag are saved; field text relies on the
        // views' own saved state.
        return new SavedState(superState, isEnhancedSearch, isSearchValid);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Requires that the state came from onSaveInstanceState above; any other Parcelable fails
        // the cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        isEnhancedSearch = savedState.isEnhancedSearch();
        // These flags take effect only when onRestoreView is called afterwards.
        showResult = savedState.isSearchResultAvailable();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back while the drawer is hidden but detail fields hold text reopens the drawer instead
        // of leaving it hidden; the event still passes on. Down and up both arrive here, but the
        // first sets isEnhancedSearch, so the second does nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && (!isEnhancedSearch && !isEnhancedSearchEmpty())) {
            showEnhancedSearch(false);
            //request for focus to search field
            contactsSearchView.requestFocus();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    private void performSearch() {
        raiseSearchChangedEvent(createSearchRequest(), SearchEventType.PERFORM_SEARCH_BUTTON);
        // Moving focus to the button takes it from the text fields, which fires their focus
        // listeners (ellipsize, and possibly saving the name term).
        contactsSearchButton.requestFocusFromTouch();
    }

    /**
     * Builds one clear handler per field; the fields share the same follow-up logic.
     */
    private OnClickListener clearSearchView(final EditText searchView) {
        return v -> {
            isSearchValid = false;
            // setText fires that field's TextWatcher before the next lines run.
            searchView.setText("");
            KeyboardUtil.openKeyboard(searchView);
            if(isEmptySearch()) {
                contactsSearchButton.setEnabled(false);
            }
            if(!isEnhancedSearch && !isEnhancedSearchEmpty()) {
                showEnhancedSearch(false);
            }
            // Drawer open posts CLEAR_RECENT_SEARCHES, otherwise SWITCH_TO_RECENT_SEARCHES,
            // carrying the last debounced request.
            raiseSearchChangedEvent(queryTerm, isEnhancedSearch ? SearchEventType.CLEAR_RECENT_SEARCHES :
                    SearchEventType.SWITCH_TO_RECENT_SEARCHES);
        };
    }

    protected void callButtonPressed(EditText searchView, boolean isVideoCall) {
        if (callback != null) {
            // Passes the raw name text; the buttons are shown only when it is all digits.
            callback.onCallMake(searchView.getText().toString(), isVideoCall);
        }
    }

    private ContactSearchRequest createSearchRequest() {
        String name = contactsSearchView.getText().toString();
        String location = locationSearchView.getText().toString();
        String department = departmentSearchView.getText().toString();
        // Argument order is name, location, department, matching the other ContactSearchRequest
        // calls here.
        return new ContactSearchRequest(name, location, department);
    }

    /**
     * True when both drawer fields are empty, whether or not the drawer is shown.
     */
    private boolean isEnhancedSearchEmpty() {
        return (isEditTextEmpty(locationSearchView) && isEditTextEmpty(departmentSearchView));
    }

    private static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the bindings; view fields may be null after this, which the null checks in
        // updateButtonLayout and onContactSearchEvent allow for.
        unbinder.unbind();
        unbinder = null;
        // Make sure we don't have any pending handled commands pending that would
        // trigger after the view is detached
        keyStrokeHandler.removeCallbacks(keyStrokeRunnable);
        // Pairs with registration in the constructors so a detached view receives no more events.
        EventBus.getDefault().unregister(this);
    }

    public void updateButtonLayout(boolean isBottomSearchActive) {
        // Null before binding or after unbind.
        if(cancelButton != null) {
            cancelButton.setVisibility(ViewUtil.visibleOrGone(isBottomSearchActive));
        }
    }

    // Raise new search term was entered.
    private void raiseSearchChangedEvent(ContactSearchRequest contactSearchRequest) {
        // All three fields empty picks SWITCH_TO_RECENT_SEARCHES; otherwise PERFORM_SEARCH_BUTTON.
        raiseSearchChangedEvent(contactSearchRequest, isEmptySearch() ? SearchEventType.SWITCH_TO_RECENT_SEARCHES :
                SearchEventType.PERFORM_SEARCH_BUTTON);
    }

    // Raise new search term was entered.
    private void raiseSearchChangedEvent(String contactSearchName) {
        raiseSearchChangedEvent(new ContactSearchRequest(contactSearchName, null, null), SearchEventType.PERFORM_SEARCH_BUTTON);
    }

    private void raiseSearchChangedEvent(ContactSearchRequest contactSearchQuery, SearchEventType searchType) {
        // Every event posted through here cancels a pending debounce, so a stale keystroke search
        // cannot follow an explicit one.
        keyStrokeHandler.removeCallbacks(keyStrokeRunnable);
        EventBus.getDefault().post(new ContactSearchEvent(contactSearchQuery, searchType, isEnhancedSearch));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactSearchEvent(ContactSearchEvent event) {
        SearchEventType searchType = event.getSearchType();
        log.debug("ContactSearchEvent type: {}", searchType);
        if (searchType == SearchEventType.RESET_SEARCH) {
            updateButtonLayout(true);
        } else if (searchType == SearchEventType.SEARCH_TERM_SELECTED) {
            if (contactsSearchView != null) {
                String contactsSearchTerm;
                if (event.getSearchQuery() != null) {
                    contactsSearchTerm = event.getSearchQuery().getNameSearchString();
                } else {
                    contactsSearchTerm = "";
                }
                // setText fires the TextWatcher, which may schedule a debounced search; the
                // removeCallbacks right after cancels it, so only the recent-search event below
                // goes out.
                contactsSearchView.setText(contactsSearchTerm);
                keyStrokeHandler.removeCallbacks(keyStrokeRunnable);

                // An empty or missing term just fills the field and closes the keyboard without
                // searching.
                if (!TextUtils.isEmpty(contactsSearchTerm)) {
                    EventBus.getDefault().post(
                            new ContactSearchEvent(event.getSearchQuery(),
                                    SearchEventType.PERFORM_SEARCH_RECENT_SEARCH,
                                    isEnhancedSearch));
                }
                KeyboardUtil.closeKeyboard(contactsSearchView);
                contactsSearchView.clearFocus();
            }
        }
        else if (searchType == SearchEventType.SEARCH_UNDERWAY){
            // Reruns the search incrementally only while the drawer is open.
            if(isEnhancedSearch) {
                showEnhancedSearch(true);
            }
        }
        else if (searchType == SearchEventType.CLOSE_SEARCH_KEYBOARD) {
            KeyboardUtil.closeKeyboard(contactsSearchView);
        }
    }

    /**
     * Static and always posts with the drawer flag false, whatever the view's state.
     */
    private static void generateSaveSearchTermEvent(String contactSearchName) {
        if(!TextUtils.isEmpty(contactSearchName)) {
            EventBus.getDefault().post(new ContactSearchEvent(new ContactSearchRequest(contactSearchName, null, null), SearchEventType.SAVE_SEARCH_TERM, false));
        }
    }

    private void setOnClickListeners() {
        // Opening the drawer by button never searches; focus returns to the name field.
        buttonMoreDetails.setOnClickListener(v -> {
            showEnhancedSearch(false);
            contactsSearchView.requestFocus();
        });
        buttonLessDetails.setOnClickListener(v -> hideEnhancedSearch());
    }

    private void showEnhancedSearch(boolean performIncrementalSearch) {
        isEnhancedSearch = true;
        enhancedSearchContactDrawer.setVisibility(View.VISIBLE);
        buttonMoreDetails.setVisibility(View.GONE);
        buttonLessDetails.setVisibility(View.VISIBLE);
        contactsSearchButton.setVisibility(View.VISIBLE);
        // Enabled only when some field has text; the button stays visible while the drawer is
        // open.
        contactsSearchButton.setEnabled(!isEmptySearch());
        cancelButton.setVisibility(View.GONE);
        contactsSearchView.setHint(R.string.contact_enhanced_search_name_hint);
        // Switches the keyboard action to Next, which the name field's editor listener treats as
        // moving on rather than searching.
        updateKeyboardButton(EditorInfo.IME_ACTION_NEXT);
        if(isEmptySearch()) {
            raiseSearchChangedEvent(queryTerm, SearchEventType.CLEAR_RECENT_SEARCHES);
        } else {
            // Only SEARCH_UNDERWAY passes true; the button, back-key and typing paths just open
            // the drawer.
            if(performIncrementalSearch) {
                raiseSearchChangedEvent(queryTerm, SearchEventType.PERFORM_SEARCH_INCREMENTAL);
            }
        }
    }

    /**
     * True only when name, location and department are all empty.
     */
    private boolean isEmptySearch() {
        return (isEnhancedSearchEmpty() && isEditTextEmpty(contactsSearchView));
    }

    private void hideEnhancedSearch() {
        isEnhancedSearch = false;
        enhancedSearchContactDrawer.setVisibility(View.GONE);
        buttonMoreDetails.setVisibility(View.VISIBLE);
        buttonLessDetails.setVisibility(View.GONE);
        contactsSearchButton.setVisibility(View.GONE);
        // The button is hidden here but left enabled.
        contactsSearchButton.setEnabled(true);
        cancelButton.setVisibility(View.VISIBLE);
        // Hiding the drawer keeps the detail text; the name hint and Search action return only
        // when that text is empty.
        if(isEnhancedSearchEmpty()) {
            contactsSearchView.setHint(R.string.home_tab_search_hint);
            updateKeyboardButton(EditorInfo.IME_ACTION_SEARCH);
        }
        // With nothing typed anywhere, the screen goes back to recent searches.
        if(isEmptySearch()) {
            raiseSearchChangedEvent(queryTerm, SearchEventType.SWITCH_TO_RECENT_SEARCHES);
        }
    }

    private void updateKeyboardButton(int keyboardAction) {
        // reset the input type around the IME option change so the keyboard button gets updated
        contactsSearchView.setInputType(InputType.TYPE_NULL);
        contactsSearchView.setImeOptions(keyboardAction);
        // Each switch also leaves the name field with a text-email input type, whatever the layout
        // set.
        contactsSearchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * An empty search box with the drawer closed shows the more-details button; a non-empty box
     * with no search running and all fields empty collapses the layout and hides that button.
     */
    public void enableOrDisableDetailsButtons(boolean searchStatus, boolean isSearchBoxEmpty) {
        if (isSearchBoxEmpty) {
            if(!isEnhancedSearch) {
                buttonMoreDetails.setVisibility(View.VISIBLE);
                buttonLessDetails.setVisibility(View.GONE);
            }
        } else {
            if (!searchStatus && isEmptySearch()) {
                updateButtonLayout(true);
                hideEnhancedSearch();
                // Must follow hideEnhancedSearch, which had just made the button visible.
                buttonMoreDetails.setVisibility(View.GONE);
            }
        }
    }

    public void onRestoreView() {
        // The drawer stays closed only when it was closed and no detail text remains; otherwise it
        // opens without searching.
        if(!isEnhancedSearch && isEnhancedSearchEmpty()) {
            hideEnhancedSearch();
        } else {
            showEnhancedSearch(false);
        }
        // whether or not to show the fragment displaying the search query
        if (showResult) {
            isSearchValid = true;
            performSearch();
        }
    }

    protected static final class SavedState extends BaseSavedState {

        /**
         * Shares the outer class's creator, which calls the parcel constructor below.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = UnifiedContactsSearchToolbarLayout.CREATOR;

        private final boolean isEnhancedSearch;
        private final boolean isSearchResultAvailable;

        private SavedState(Parcelable superState, boolean isEnhancedSearchVisible, boolean isSearchResultAvailable) {
            super(superState);
            this.isEnhancedSearch = isEnhancedSearchVisible;
            this.isSearchResultAvailable = isSearchResultAvailable;
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads the two flags in the same order writeToParcel writes them; both must change
            // together.
            isEnhancedSearch = (in.readInt() != 0);
            isSearchResultAvailable = (in.readInt() != 0);
        }

        public boolean isEnhancedSearch() {
            return isEnhancedSearch;
        }

        public boolean isSearchResultAvailable() {
            return isSearchResultAvailable;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Booleans are stored as ints, 1 for true and 0 for false.
            dest.writeInt(isEnhancedSearch ? 1 : 0);
            dest.writeInt(isSearchResultAvailable ? 1 : 0);
        }
    }
}
