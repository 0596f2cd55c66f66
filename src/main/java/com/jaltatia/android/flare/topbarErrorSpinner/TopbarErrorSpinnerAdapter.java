package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.ErrorEvent;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.NetworkUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;
import com.google.inject.Injector;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import roboguice.RoboGuice;

/**
 * Adapter where errors are counted and tracked so they can be shown at the appropriate views.
 */
@Singleton
public class TopbarErrorSpinnerAdapter extends ArrayAdapter<TopbarErrorRowEntry> implements ErrorManager, TopbarErrorProvider, AdapterView.OnItemSelectedListener {

    static final boolean DEBUG = true;

    @LayoutRes private static final int TOPBAR_ERROR_SPINNER_ROW_LAYOUT = R.layout.topbar_error_spinner_item;

    /**
     * Error source plugin classes instantiated by {@link #populateErrorSources()}.
     */
    private static final Class<?>[] ERROR_SOURCE_PLUGINS = new Class<?>[]{
            CESErrorSourcePlugin.class,
            SMErrorSourcePlugin.class,
            AMMLoginErrorSourcePlugin.class,
            ACSErrorSourcePlugin.class,
            EWSErrorSourcePlugin.class,
            UnifiedPortalErrorSourcePlugin.class,
            ZangErrorSourcePlugin.class,
            NetworkConnectionErrorSourcePlugin.class,
            EC500ErrorSourcePlugin.class,
            CertificateExpirationErrorSourcePlugin.class,
            MissingCertificatePasswordErrorSourcePlugin.class
    };

    @NonNull private final Logger log = LoggerFactory.getLogger(TopbarErrorSpinnerAdapter.class);

    /**
     * CopyOnWriteArrayList iterators work on a snapshot. Loops below can therefore remove entries
     * without ConcurrentModificationException, and readers on other threads never see a
     * half-updated list.
     */
    @NonNull private final List<TopbarErrorRowEntry> values = new CopyOnWriteArrayList<>();
    /**
     * A HashSet keeps a plugin instance only once, even if the injector hands back the same
     * instance twice.
     */
    @NonNull private final Set<ErrorSourcePlugin> errorSources = new HashSet<>(ERROR_SOURCE_PLUGINS.length);
    @NonNull private final Resources resources;
    @NonNull private final Handler handler;
    @NonNull private final ErrorViewAdapter errorViewAdapter;
    @Nullable private TopbarErrorSpinnerAdapterListener listener;

    @Inject protected NotificationAdapter notificationAdapter;
    @Inject protected AnalyticsErrorTracking analyticsErrorTracking;

    /**
     * Constructor
     * @param context the Application Context
     * @param resources the Application Resources
     */
    @Inject
    public TopbarErrorSpinnerAdapter(@ApplicationContext Context context,
                                     @ApplicationResources Resources resources) {
        // ArrayAdapter's own storage stays empty. Count and items come from values, so the
        // getCount and getItem overrides must remain in place.
        super(context, TOPBAR_ERROR_SPINNER_ROW_LAYOUT);
        this.resources = resources;
        // Bound to the main looper; runOnMainThread posts work here when it is called from another
        // thread.
        this.handler = new Handler(context.getMainLooper());
        this.errorViewAdapter = new ErrorViewAdapter(resources, LayoutInflater.from(context));
        setDropDownViewResource(TOPBAR_ERROR_SPINNER_ROW_LAYOUT);
    }

    public void populateErrorSources() {
        // Get the Guice injector, so it can inject other dependencies when it creates our ErrorSourcePlugins
        Injector injector = RoboGuice.getInjector(getContext());
        for (Class<?> clazz : ERROR_SOURCE_PLUGINS) {
            // Throws ClassCastException if a listed class does not implement ErrorSourcePlugin.
            errorSources.add( (ErrorSourcePlugin) injector.getInstance(clazz) );
        }
    }

    /**
     * Sets the Listener for this Adapter
     * @param listener that wants to be notified about list content changes
     */
    protected void setListener(@Nullable TopbarErrorSpinnerAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Call this method to remove the listener from this adapter.
     */
    public void removeListener() {
        listener = null;
    }

    /**
     * Hook for testing to provide a synchronous Handler
     * @return handler the handler on which tasks are run
     */
    @VisibleForTesting @NonNull
    Handler getHandler() {
        return handler;
    }

    /*
     * Methods required by ArrayAdapter
     */

    @Override
    public int getCount() {
        return values.size();
    }

    private boolean isInvalidPosition(int position) {
        // Checks only the upper bound; a negative position would fail later in values.get.
        return position >= values.size();
    }

    @Override
    @Nullable
    public String getTopErrorMessage() {
        // Index 0 is the top error. LIMITED_VOIP_SERVICE rows are inserted there, so they take
        // precedence.
        return (getCount() > 0) ? values.get(0).getNotificationMessage(resources) : null;
    }

    @Nullable @VisibleForTesting
    String getTopErrorTitle() {
        return (getCount() > 0) ? values.get(0).getTitle(resources) : null;
    }

    @Override
    public TopbarErrorRowEntry getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes when earlier rows are removed.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The collapsed spinner shows the same icon whatever the position.
        return errorViewAdapter.getView(convertView, parent);
    }

    @Nullable
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return errorViewAdapter.getDropDownView(position, convertView, parent);
    }

    /*
     * Methods from OnItemSelectedListener
     */

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // NOP
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        log.debug("Calling onNothingSelected for TopbarErrorSpinnerAdapter");
    }

    @Override
    public void raiseError(@NonNull TopbarErrorType topbarErrorType, @NonNull LoginResult loginResult, @StringRes int errorText) {
        raiseError(topbarErrorType, loginResult, R.string.topbar_error_login_title, errorText);
    }

    @Override
    public void raiseError(@NonNull final TopbarErrorType topbarErrorType, @NonNull final LoginResult loginResult, @StringRes int titleText, @StringRes final int errorText) {
        // The analytics task runs only when the row was newly added, so a repeated identical error
        // is not counted twice.
        raiseErrorAndPegAnalytics(topbarErrorType, titleText, errorText, new Runnable() {
            @Override
            public void run() {
                analyticsSendErrorTracking(topbarErrorType, loginResult);
            }
        });
    }

    @Override
    public void raiseError(@NonNull final TopbarErrorType topbarErrorType, @NonNull final ErrorEvent errorEvent, @StringRes int titleText, @StringRes int errorText) {
        raiseErrorAndPegAnalytics(topbarErrorType, titleText, errorText, new Runnable() {
            @Override
            public void run() {
                analyticsSendErrorTracking(topbarErrorType, errorEvent);
            }
        });
    }

    @Override
    public void raiseError(@NonNull final TopbarErrorRowEntry rowEntry) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                raiseErrorInternal(rowEntry, null);
            }
        });
    }

    private void raiseErrorAndPegAnalytics(@NonNull final TopbarErrorType topbarErrorType, @StringRes final int titleText, @StringRes final int errorText, @Nullable final Runnable analyticsTask) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                raiseErrorInternal(topbarErrorType, titleText, errorText, analyticsTask);
            }
        });
    }

    private void raiseErrorInternal(@NonNull final TopbarErrorType topbarErrorType, @StringRes final int titleText, @StringRes final int errorText, @Nullable final Runnable analyticsTask) {
        TopbarErrorRowEntry error = new TopbarErrorRowEntry(topbarErrorType, titleText, errorText);
        raiseErrorInternal(error, analyticsTask);
    }

    private void raiseErrorInternal(@NonNull TopbarErrorRowEntry rowEntry, @Nullable final Runnable analyticsTask) {
        log.debug("TESA: Adding error {} {} {}", rowEntry.getErrorType(),
                rowEntry.getTitleResourceID(resources), rowEntry.getMessageResourceID(resources));

        // If already displaying SM Limited VoIP Service, just bail.  It's the one to display.
        if (rowEntry.getErrorType() == TopbarErrorType.SM_LOGIN && isLimitedVoipServiceErrorPresent()) {
            return;
        }

        // When offline, the requested error is replaced by a single NO_NETWORK_CONNECTION row and
        // every other row is dropped. If that row is already shown, the call does nothing, not
        // even a notification.
        final boolean showNetworkError = !NetworkUtil.isConnectedToNetwork(getContext());
        if (showNetworkError) {
            if (isNetworkErrorPresent()) {
                return;
            } else {
                // Switch to 'No Network Connection' if it's not already being displayed.
                rowEntry = new TopbarErrorRowEntry(TopbarErrorType.NO_NETWORK_CONNECTION,
                        R.string.service_discovery_no_network_message, R.string.no_network_connection);
                // No change callback is sent here; addRowEntry below sends one after adding the
                // network row.
                values.clear();
            }
        } else {
            // Remove the 'No Network Connection' error, and continue with the requested rowEntry.
            clearErrorsByType(TopbarErrorType.NO_NETWORK_CONNECTION);
        }

        // Add the row entry
        final boolean addEntry = !addRowEntry(rowEntry);

        // Raise an error notification.
        notificationAdapter.raiseErrorNotification(rowEntry);

        if (addEntry && analyticsTask != null) {
            analyticsTask.run();
        }
    }

    @Override
    public void raiseConnectedNotification() {
        notificationAdapter.raiseConnectedNotification();
    }

    @Override
    public void addError(@NonNull TopbarErrorType errorType, @StringRes int titleId, @StringRes int messageId) {
        raiseErrorAndPegAnalytics(errorType, titleId, messageId, null);
    }

    /**
     * Adds a <TopbarErrorRowEntry> to the list that backs up this Adapter.
     * @param topErrorRowEntry to be added
     * @return true if an equal entry was already present and nothing was added
     */
    boolean addRowEntry(@NonNull TopbarErrorRowEntry topErrorRowEntry) {
        boolean result = false;

        // If it already exists in the spinner list, do nothing.
        // If there is already a TopbarErrorRowEntry with this error type in the spinner list, it needs to be removed.
        for (TopbarErrorRowEntry row : values) {
            // Is it the same message?
            if (topErrorRowEntry.equals(row)) {
                log.debug("TopbarErrorRowEntry already exists: {}", topErrorRowEntry);
                result = true;
                return result;
            }

            // Does the old event have the same server error type?
            if (topErrorRowEntry.isSameServerErrorType(row)) {
                values.remove(row);
            }
        }

        // Add to the top of the drop down if this is a LIMITED_VOIP_SERVICE message.
        if (topErrorRowEntry.getErrorType() == TopbarErrorType.LIMITED_VOIP_SERVICE) {
            // Put first so getTopErrorMessage and the notification text favour it.
            values.add(0, topErrorRowEntry);
        } else {
            values.add(topErrorRowEntry);
        }

        // When both the Limited VoIP Service and the 'SM Login' errors are present, only the
        // Limited VoIP Service error is kept.
        if (containsBothSMLoginAndSMFailoverErrors()) {
            // LIMITED_VOIP_SERVICE supersedes SM_LOGIN. This matches the early return in
            // raiseErrorInternal that blocks SM_LOGIN while the VoIP row is present.
            values.remove(findRowEntryByErrorType(TopbarErrorType.SM_LOGIN));
        }

        notifyForListChange();
        return result;
    }

    private boolean containsBothSMLoginAndSMFailoverErrors() {
        Set<TopbarErrorType> errorTypes = getCurrentErrorTypes();
        return errorTypes.contains(TopbarErrorType.LIMITED_VOIP_SERVICE) &&
               errorTypes.contains(TopbarErrorType.SM_LOGIN);
    }

    private boolean isLimitedVoipServiceErrorPresent() {
        Set<TopbarErrorType> errorTypes = getCurrentErrorTypes();
        return errorTypes.contains(TopbarErrorType.LIMITED_VOIP_SERVICE);
    }

    @NonNull
    private Set<TopbarErrorType> getCurrentErrorTypes() {
        Set<TopbarErrorType> errorTypes = EnumSet.noneOf(TopbarErrorType.class);
        for (TopbarErrorRowEntry entry : values) {
            errorTypes.add(entry.getErrorType());
        }
        return errorTypes;
    }

    @Nullable
    private TopbarErrorRowEntry findRowEntryByErrorType(@NonNull TopbarErrorType errorType) {
        for (TopbarErrorRowEntry entry : values) {
            if (entry.getErrorType() == errorType) return entry;
        }
        return null;
    }

    @Override
    public void clearErrors(@NonNull final TopbarErrorType errorType) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                clearErrorsInternal(errorType);
            }
        });
    }

    private void clearErrorsInternal(@NonNull TopbarErrorType errorType) {
        log.debug("TESA: clearing errors of type {}", errorType);

        // Any clear acts as a chance to drop the stale network row once connectivity is back.
        if (isNetworkErrorPresent() && NetworkUtil.isConnectedToNetwork(getContext())) {
            // Clear the no network connection case when network returns
            clearErrorsByType(TopbarErrorType.NO_NETWORK_CONNECTION);
            notificationAdapter.raiseApplicationOnlineIdleNotification();
        }

        // This code runs on the main thread, so clearErrorsByType runs its task synchronously and
        // the list is already updated before notifyForListChange.
        clearErrorsByType(errorType);
        notifyForListChange();

        // If we report a voip service issue that is now cleared, notify the user that voip service has been restored.
        if (errorType == TopbarErrorType.LIMITED_VOIP_SERVICE) {
            // Raised on every clear of this type, even if no such row was present.
            notificationAdapter.raiseVoipServiceRestoredNotification();
        }
    }

    @Override
    public void clearLoginError(@NonNull final TopbarErrorType errorType) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                clearLoginErrorInternal(errorType);
            }
        });
    }

    private void clearLoginErrorInternal(@NonNull final TopbarErrorType errorType) {
        // This code runs on the main thread, so clearErrors executes synchronously and the lookup
        // below sees the list with this type removed.
        clearErrors(errorType);
        TopbarErrorRowEntry nextLoginErrorEntry = getFirstLoginErrorEntry();
        if (nextLoginErrorEntry == null) {
            notificationAdapter.raiseApplicationOnlineIdleNotification();
        } else {
            notificationAdapter.raiseErrorNotification(nextLoginErrorEntry);
        }
    }

    // Find the first error associated with login.
    @Nullable
    private TopbarErrorRowEntry getFirstLoginErrorEntry() {
        for (TopbarErrorRowEntry entry : values) {
            if (entry.getErrorType().isLoginError()) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public boolean doesErrorOfTypeExists(@NonNull TopbarErrorType errorType) {
        for (TopbarErrorRowEntry rowEntry : values) {
            if (rowEntry.getErrorType() == errorType) {
                return true;
            }
        }
        return false;
    }

    private void clearErrorsByType(@NonNull final TopbarErrorType topErrorType) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                clearErrorsByTypeInternal(topErrorType);
            }
        });

    }

    private void clearErrorsByTypeInternal(@NonNull TopbarErrorType topErrorType) {
        // The snapshot iteration makes removal during the loop allowed; every row of the type is
        // removed.
        for (TopbarErrorRowEntry row : values) {
            if (row.getErrorType() == topErrorType) {
                values.remove(row);
            }
        }

        // The duration event is sent on every clear that leaves the list empty, including when it
        // was already empty.
        analyticsSendServiceUnavailableDurationIfAllErrorsCleared();
    }

    private boolean isNetworkErrorPresent() {
        for (TopbarErrorRowEntry row : values) {
            if (row.getErrorType() == TopbarErrorType.NO_NETWORK_CONNECTION) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearErrorsByMessage(@StringRes final int message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                clearErrorsByMessageInternal(message);
            }
        });

    }

    private void clearErrorsByMessageInternal(@StringRes int message) {
        for (TopbarErrorRowEntry row : values) {
            if (row.getMessageId() == message) {
                values.remove(row);
                log.debug("Clearing error type:{}", row.getErrorType());
                // Raised once for each matching row removed.
                notificationAdapter.raiseApplicationOnlineIdleNotification();
            }
        }

        analyticsSendServiceUnavailableDurationIfAllErrorsCleared();
        notifyForListChange();
    }

    private void notifyForListChange() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Observers and the listener are told only after the list has changed, always on
                // the main thread.
                notifyDataSetChanged();
                notifyListenerTopbarListChanged();
            }
        });
    }

    private void notifyListenerTopbarListChanged() {
        if (listener != null) {
            listener.onTopbarListChanged();
        }
    }

    /*
     * PRIVATE
     */

    private void analyticsSendErrorTracking(@NonNull TopbarErrorType topbarErrorType, @NonNull LoginResult loginResult) {
        analyticsErrorTracking.analyticsSendServiceUnavailableEvent(topbarErrorType, loginResult);
    }

    private void analyticsSendErrorTracking(@NonNull TopbarErrorType topbarErrorType, @NonNull ErrorEvent errorEvent) {
        analyticsErrorTracking.analyticsSendServiceUnavailableEvent(topbarErrorType, errorEvent);
    }

    private void analyticsSendServiceUnavailableDurationIfAllErrorsCleared() {
        if (values.isEmpty()) {
            analyticsErrorTracking.analyticsSendServiceUnavailableDurationEvent();
        }
    }

    /**
     * Helper class that manages returning Views for the Spinner
     */
    private class ErrorViewAdapter {

        private final Logger log = LoggerFactory.getLogger(ErrorViewAdapter.class);

        private final Resources resources;
        @NonNull private final LayoutInflater inflater;

        /**
         * Constructor
         * @param resources Application Resources
         * @param inflater inflater used to create the row views
         */
        protected ErrorViewAdapter(@NonNull Resources resources, @NonNull LayoutInflater inflater) {
            this.resources = resources;
            this.inflater = inflater;
        }

        /**
         * Returns a View for the spinners drop-down list
         * @param position of the entry for which we return the view
         * @param convertView the existing view to be reused (can be null)
         * @param parent the group to which this view will be (temporarily) attached
         * @return a view configured according to the data, or null for an invalid position
         */
        @Nullable
        private View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            View view;
            if (isInvalidPosition(position)) {
                log.warn("TESA: attempting to get position {} when only {} errors", position, getCount());
                view = null;

            } else {
                view = getConvertView(R.layout.topbar_error_spinner_dropdown_item, convertView, parent);
                setupErrorEntryView(view, position);
            }

            return view;
        }

        /**
         * Returns a View for an item of the Spinner
         * @param convertView the existing view to be reused (can be null)
         * @param parent the group to which this view will be (temporarily) attached
         * @return a view configured according to the data
         */
        @NonNull
        private View getView(@Nullable View convertView, @NonNull ViewGroup parent) {
            // getView is called when the spinner area is collapsed (showing only the error icon)
            View view = getConvertView(R.layout.topbar_error_spinner_item, convertView,  parent);
            // Returns the icon child of the row layout, not the inflated root. A recycled
            // convertView is reused as given.
            return view.findViewById(R.id.topbar_error_spinner_item_error_icon);
        }

        @NonNull
        private View getConvertView(@LayoutRes int resource, @Nullable View convertView, @NonNull ViewGroup parent) {
            View viewToUse = convertView;
            if (viewToUse == null) {
                viewToUse = inflater.inflate(resource, parent, false);
            }
            return viewToUse;
        }

        /**
         * Sets up the provided view to display the error entry associated with the given position.
         * @param view the row view to set up
         * @param rowPosition the position of the error row
         */
        private void setupErrorEntryView(@NonNull View view, int rowPosition) {
            final TopbarErrorRowEntry entry = getItem(rowPosition);
            assert entry != null;
            setupErrorEntryView(view, entry);
            view.setOnClickListener( createOnClickListener(rowPosition) );
        }

        /**
         * Sets up the provided view to display the provided error entry.
         * @param view the row view to set up
         * @param entry the error entry
         */
        private void setupErrorEntryView(@NonNull View view, @NonNull TopbarErrorRowEntry entry) {
            final TextView title = (TextView) view.findViewById(R.id.topbar_error_spinner_dropdown_item_error_title);
            title.setText(entry.getTitle(resources));

            final TextView message = (TextView) view.findViewById(R.id.topbar_error_spinner_dropdown_item_error_message);
            message.setText(entry.getMessage(resources));

            final View chevronView = view.findViewById(R.id.topbar_error_spinner_dropdown_item_chevron);
            chevronView.setVisibility( ViewUtil.visibleOrGone(shouldChevronBeVisible(entry)) );
        }

        private boolean shouldChevronBeVisible(@NonNull TopbarErrorRowEntry entry) {
            final boolean result;
            // On a desk phone the chevron shows only for SM_LOGIN, whatever the entry's own flag
            // says.
            if (DeskPhonePlatformUtils.isActiveSDKPhoneAppOnDeskPhone()) {
                result = getNavigationStateForDeskPhoneActivePhoneApp(entry);
            } else {
                result = entry.isChevronVisible();
            }
            return result;
        }

        private boolean getNavigationStateForDeskPhoneActivePhoneApp(@NonNull TopbarErrorRowEntry entry) {
            return entry.getErrorType() == TopbarErrorType.SM_LOGIN;
        }
    }

    /**
     * Creates and returns an OnClickListener for a row in the error list.
     * @param rowPosition the position of the TopbarErrorRowEntry in the adapter
     * @return an OnClickListener to handle click events in the list
     */
    @NonNull
    private View.OnClickListener createOnClickListener(final int rowPosition) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                log.debug("Calling onClick for TopbarErrorSpinnerAdapter Row");

                if (listener != null) {
                    // Looks up the row at the time of the click, by the position captured when the
                    // view was bound.
                    TopbarErrorRowEntry errorRowEntry = values.get(rowPosition);
                    listener.onTopbarErrorSelected(errorRowEntry);
                }
            }
        };
    }

    private void runOnMainThread(@NonNull final Runnable task) {
        // Runs inline on the main thread, so callers there see the effect at once. Tasks from
        // other threads are posted and run in the order they were posted.
        if (ThreadUtil.isRunningOnMainThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
