/*
 * Shows the topbar error state in a spinner: the collapsed view is a single error or info icon,
 * and the dropdown has one row per entry held by the ErrorManager. The manager supplies the count,
 * the entries and whether any of them is an error, so the adapter's inherited item list plays no
 * part. When onErrorListChange arrives, the spinner is refreshed and then the optional listener is
 * told, both on the UI thread. Taps on dropdown rows reach the listener through a click listener
 * set on each row, not through onItemSelected.
 */
package com.jaltatia.android.flare.error.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorManager;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;

/**
 * Implementation of {@link TopbarErrorSpinnerAdapter}.
 */
public final class TopbarErrorSpinnerAdapterImpl extends ArrayAdapter<TopbarErrorRowEntry> implements TopbarErrorSpinnerAdapter {

    /**
     * Row layout for the collapsed view, also passed to the superclass and as the default dropdown
     * resource; getDropDownView inflates its own dropdown layout instead.
     */
    private static final int TOPBAR_ERROR_SPINNER_ROW_LAYOUT = R.layout.topbar_error_spinner_item;

    private final Logger log = LoggerFactory.getLogger(TopbarErrorSpinnerAdapterImpl.class);
    private final ErrorManager errorManager;
    private final Capabilities capabilities;
    private final FragmentActivity activity;
    /**
     * Optional and not final: removeListener sets it to null, so every callback reads it into a
     * local and checks for null first.
     */
    private TopbarErrorSpinnerAdapterListener listener;
    private final SharedPreferences preferences;

    /**
     * No items are added to the ArrayAdapter, because getCount and getDropDownView read straight
     * from errorManager.
     */
    public TopbarErrorSpinnerAdapterImpl(FragmentActivity activity, ErrorManager errorManager,
                                  SharedPreferences preferences, Capabilities capabilities) {
        super(activity, TOPBAR_ERROR_SPINNER_ROW_LAYOUT);
        this.activity = activity;
        this.errorManager = errorManager;
        this.preferences = preferences;
        this.capabilities = capabilities;

        setDropDownViewResource(TOPBAR_ERROR_SPINNER_ROW_LAYOUT);
    }

    @Override
    public void setListener(TopbarErrorSpinnerAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeListener() {
        this.listener = null;
    }

    /**
     * May be called off the UI thread; the work is posted to the activity's UI thread before any
     * view is touched.
     */
    @Override
    public void onErrorListChange() {
        notifyForListChange();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        log.debug("Calling onNothingSelected for TopbarErrorSpinnerAdapter");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // empty, row clicks are handled by the listener set on each dropdown row
    }

    @Override
    public int getCount() {
        // The spinner's size follows the manager; for example, two queued errors and one info
        // entry give three dropdown rows.
        return errorManager.getCount();
    }

    private void notifyForListChange() {
        // The data set is refreshed before the listener is told, so a listener that reads the
        // adapter sees the new count.
        ThreadUtil.runOnUiThread(activity, () -> {
            notifyDataSetChanged();
            notifyListenerTopbarListChanged();
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes whenever entries ahead of it are added or
        // removed.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // If the manager has no entry at this position, no row view is built and null is returned.
        TopbarErrorRowEntry item = errorManager.getItem(position);
        if (item == null) {
            return null;
        }
        // The dropdown uses a different layout from the collapsed view, and a recycled view is
        // reused when one is passed in.
        convertView = getConvertView(R.layout.topbar_error_spinner_dropdown_item, convertView, parent);
        setupErrorEntryView(convertView, item);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The collapsed view depends only on whether any error exists, not on position.
        convertView = getConvertView(TOPBAR_ERROR_SPINNER_ROW_LAYOUT, convertView, parent);

        ImageView errorIcon = convertView.findViewById(R.id.topbar_error_spinner_item_error_icon);
        ImageView infoIcon = convertView.findViewById(R.id.topbar_error_spinner_item_info_icon);

        // With no errors and an info icon in the layout, only the info icon shows; otherwise the
        // error icon shows. For example, a list holding only info entries makes containsErrors
        // false and shows the info icon.
        if (!errorManager.containsErrors() && infoIcon != null) {
            if (errorIcon != null) {
                errorIcon.setVisibility(View.GONE);
            }
            infoIcon.setVisibility(View.VISIBLE);
            // The icon child itself is returned as the spinner's view, not the inflated row that
            // contains it.
            convertView = infoIcon;
        } else {
            errorIcon.setVisibility(View.VISIBLE);
            if (infoIcon != null) {
                infoIcon.setVisibility(View.GONE);
            }
            convertView = errorIcon;
        }
        return convertView;
    }


    /**
     * Inflates only when there is no recycled view; passing parent with attachToRoot false gives
     * the view the parent's layout params without adding it.
     */
    private View getConvertView(int layoutId, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(layoutId, parent, false);
        }

        return convertView;
    }

    private void setupErrorEntryView(View convertView, TopbarErrorRowEntry entry) {
        // Set again on every bind because rows are recycled, so the listener must capture the
        // entry shown now, not an earlier one.
        convertView.setOnClickListener(createOnClickListener(entry));

        ImageView errorIcon = convertView.findViewById(R.id.topbar_error_spinner_dropdown_item_error_icon);
        ImageView infoIcon = convertView.findViewById(R.id.topbar_error_spinner_dropdown_item_info_icon);

        // Exactly one of the two icons is visible: the error icon for errors, the info icon
        // otherwise.
        boolean errorVisibility = entry.isError();
        errorIcon.setVisibility(ViewUtil.visibleOrGone(errorVisibility));
        infoIcon.setVisibility(ViewUtil.visibleOrGone(!errorVisibility));

        Resources resources = activity.getResources();

        TextView title = convertView.findViewById(R.id.topbar_error_spinner_dropdown_item_error_title);
        title.setText(entry.getTitle(resources));

        TextView message = convertView.findViewById(R.id.topbar_error_spinner_dropdown_item_error_message);
        String messageText = entry.getMessage(resources);
        // Entries flagged as the SSO wrong-credentials case get their message text rebuilt from
        // preferences and capabilities instead of the entry's own message.
        if (TopBarErrorsKt.isSsoWrongCredentialVantageError(entry.getMessageId())) {
            messageText = TopBarErrorsKt.getSsoWrongCredentialsErrorMessage(getContext(), preferences, capabilities);
        }
        message.setText(messageText);

        View chevron = convertView.findViewById(R.id.topbar_error_spinner_dropdown_item_chevron);
        chevron.setVisibility(ViewUtil.visibleOrGone(shouldChevronBeVisible(entry)));
    }

    private View.OnClickListener createOnClickListener(final TopbarErrorRowEntry entry) {
        return view -> {
            log.debug("Calling onClick for TopbarErrorSpinnerAdapter Row");
            // Copied into a local so that a removeListener call between the check and the call
            // cannot cause a null dereference.
            TopbarErrorSpinnerAdapterListener listener = this.listener;
            if (listener != null) {
                listener.onTopbarErrorSelected(entry);
            }
        };
    }


    private void notifyListenerTopbarListChanged() {
        TopbarErrorSpinnerAdapterListener listener = this.listener;
        if (listener != null) {
            listener.onTopbarListChanged();
        }
    }

    private static boolean shouldChevronBeVisible(final TopbarErrorRowEntry entry) {
        // When the SDK phone app is active on a desk phone, the chevron shows only for SM_LOGIN
        // entries; otherwise each entry decides for itself.
        if (DeskPhonePlatformUtils.isActiveSDKPhoneAppOnDeskPhone()) {
            return isNavigationToSipAllowedDeskPhoneActivePhoneApp(entry);
        } else {
            return entry.isChevronVisible();
        }
    }

    private static boolean isNavigationToSipAllowedDeskPhoneActivePhoneApp(final TopbarErrorRowEntry entry) {
        return entry.getErrorType() == TopbarErrorType.SM_LOGIN;
    }
}
