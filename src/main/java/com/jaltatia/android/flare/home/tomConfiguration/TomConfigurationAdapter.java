/*
 * Backs a reorderable settings list in which users choose which home sections are shown and in
 * what order. setupItems builds the rows from the manager's saved order, placing a title row first
 * and a reset row last, and drops sections that capabilities or preferences rule out. Each row's
 * click listener goes back into the adapter, either to flip that section's visibility in the
 * manager or to reset everything, and then redraws the list. Drag moves reorder the in-memory list
 * only; the new order reaches the manager when saveItemsOrder is called. The view holders re-read
 * the list by position on each bind, so the list and the item count must stay in step.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListActivity;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TomConfigurationAdapter extends RecyclerView.Adapter implements DragAndDropItemTouchHelperAdapter {

    private final Logger log = LoggerFactory.getLogger(TomConfigurationAdapter.class);

    private final TomConfigurationManager tomConfigurationManager;
    private final Context context;
    private final CalendarAvailabilityProvider calendarAvailabilityProvider;
    private final SharedPreferences sharedPreferences;
    /**
     * Maps each row to its index in tomConfigurationList as of the last setupItems run; it is
     * rebuilt there and is not changed by onItemMove.
     */
    private final Map<TomConfigurationItem, Integer> idMap = new HashMap<>();
    /**
     * Rows in display order: the title row at index 0, the option rows, and the reset row last.
     */
    private final List<TomConfigurationItem> tomConfigurationList = new ArrayList<>(4);
    private final Capabilities capabilities;

    private static final int INVALID_ID = -1;

    public TomConfigurationAdapter(Context context, TomConfigurationManager tomConfigurationManager, CalendarAvailabilityProvider calendarAvailabilityProvider, Capabilities capabilities) {
        this.context = context;
        this.tomConfigurationManager = tomConfigurationManager;
        this.calendarAvailabilityProvider = calendarAvailabilityProvider;
        this.sharedPreferences = FlareApplication.getDefaultSharedPreferences(context);
        this.capabilities = capabilities;
        setupItems();
    }

    /**
     * Rebuilds all rows from the manager's saved order. With a saved order of [HISTORY, MESSAGES,
     * MEETINGS] and messaging unavailable, the list becomes [title, HISTORY, MEETINGS, reset].
     * Callers must notify the adapter themselves afterwards.
     */
    private void setupItems() {
        tomConfigurationList.clear();
        tomConfigurationList.add(produceListHeaderItem());
        List<TomConfigurationOption> savedOrder = tomConfigurationManager.getItemsOrder();
        TomConfigurationItem item;

        for (TomConfigurationOption option : savedOrder) {
            item = produceItem(option);
            // produceItem returns null for options that must not appear, so those options simply
            // get no row.
            if (item != null) {
                log.debug("setupItems()", "item:{}" + item.getOption());
                tomConfigurationList.add(item);
            }
        }
        tomConfigurationList.add(produceResetItem());
        idMap.clear();
        int counter = 0;
        // The loop variable is unused; the counter supplies the index, so the first row maps to 0,
        // the next to 1, and so on.
        for (TomConfigurationItem ignore : tomConfigurationList) {
            idMap.put(tomConfigurationList.get(counter), counter);
            counter++;
        }
    }

    /**
     * The title row has no option and an empty title. Its listener opens the settings screen,
     * passing the key of the audio/video preference screen as an extra.
     */
    private TomConfigurationItem produceListHeaderItem() {
        return new TomConfigurationItem(R.layout.tom_config_title_layout, view -> {
                Intent intent = new Intent(context, SettingsActivity.class);
                intent.putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_user_group_audio_video");
                context.startActivity(intent);
        });
    }

    private TomConfigurationItem produceResetItem() {
        // Tapping this row restores the manager's defaults and rebuilds the list.
        return new TomConfigurationItem(R.layout.tom_configuration_restart_layout, view -> resetConfiguration());
    }

    /**
     * Chooses the layout, title and toggle listener for one option, or returns null when the
     * option should be left out. MEETINGS and HISTORY always get a row, and any option without a
     * case also falls through to null.
     */
    private TomConfigurationItem produceItem(TomConfigurationOption option) {
        switch (option) {
            case MEETINGS:
                return new TomConfigurationItem(R.layout.tom_configuration_meetings_item_layout,
                        context.getString(R.string.home_tab_list_calendar),
                        TomConfigurationOption.MEETINGS,
                        view -> handleVisibilityButtonClick(TomConfigurationOption.MEETINGS));

            case MY_MEETINGS: {
                boolean shouldDisplayItem = tomConfigurationManager.shouldShowItem(option);
                boolean isPreferenceObscured = PreferencesUtil.isPreferenceObscured(sharedPreferences, option.getPreferencesKey());
                // The row appears when the section is currently shown or its preference is not
                // obscured. It is dropped only when the section is hidden and its preference is
                // obscured.
                if (shouldDisplayItem || !isPreferenceObscured) {
                    return new TomConfigurationItem(R.layout.home_tab_list_group,
                            context.getString(R.string.home_tab_list_my_meeting_room),
                            TomConfigurationOption.MY_MEETINGS,
                            view -> handleVisibilityButtonClick(TomConfigurationOption.MY_MEETINGS));
                }
                break;
            }

            case PEXIP_MEETINGS: {
                boolean shouldDisplayItem = PreferencesUtil.shouldShowWorkplaceMeeting(sharedPreferences);
                boolean showMeetingHeader = PreferencesUtil.shouldShowMeetingHeader(sharedPreferences);
                boolean isPreferenceObscured = PreferencesUtil.isPreferenceObscured(sharedPreferences, "prefs_show_equinox_meeting_panel_in_tom");
                // The row appears only when all three hold: the meeting header is enabled,
                // workplace meetings are not shown, and this preference is obscured.
                if (showMeetingHeader && !shouldDisplayItem && isPreferenceObscured) {
                    return new TomConfigurationItem(R.layout.home_tab_list_group,
                            context.getString(R.string.home_tab_list_meetingHeader_pexipEnabled),
                            TomConfigurationOption.PEXIP_MEETINGS,
                            view -> handleVisibilityButtonClick(TomConfigurationOption.PEXIP_MEETINGS));
                }
                break;
            }
            case HISTORY:
                return new TomConfigurationItem(R.layout.home_tab_list_group,
                        context.getString(R.string.home_tab_list_history),
                        TomConfigurationOption.HISTORY,
                        view -> handleVisibilityButtonClick(TomConfigurationOption.HISTORY));

            case MESSAGES:
                if (capabilities.can(Capabilities.Capability.MESSAGING)) {
                    return new TomConfigurationItem(R.layout.home_tab_list_group,
                            context.getString(R.string.home_tab_list_messages),
                            TomConfigurationOption.MESSAGES,
                            view -> handleVisibilityButtonClick(TomConfigurationOption.MESSAGES));
                }
                break;

            case EXTENSIBLE_PANEL:
                if (PreferencesUtil.isExtensiblePanelEnabled(sharedPreferences)) {
                    return new TomConfigurationItem(R.layout.home_tab_list_group,
                            context.getString(R.string.home_tab_list_extensible_panel),
                            TomConfigurationOption.EXTENSIBLE_PANEL,
                            view -> handleVisibilityButtonClick(TomConfigurationOption.EXTENSIBLE_PANEL));
                }
                break;
        }
        return null;
    }

    /**
     * Flips the section's visibility in the manager unless its preference is locked. A locked
     * option is left unchanged and nothing is redrawn. The full redraw lets every row re-read its
     * state from the manager.
     */
    private void handleVisibilityButtonClick(TomConfigurationOption option) {
        boolean isShown = tomConfigurationManager.shouldShowItem(option);
        if (!PreferencesUtil.isPreferenceLocked(sharedPreferences, option.getPreferencesKey())) {
            tomConfigurationManager.setShouldShowItem(option, !isShown);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each row's layout resource, so the four layouts used by
        // produce* map one-to-one to holder types. Any other layout maps to NO_ITEM.
        switch (tomConfigurationList.get(position).getItemLayout()) {
            case R.layout.tom_config_title_layout:
                return TomConfigurationItemViewType.TITLE_ITEM.getType();
            case R.layout.home_tab_list_group:
                return TomConfigurationItemViewType.HOME_ITEM.getType();
            case R.layout.tom_configuration_meetings_item_layout:
                return TomConfigurationItemViewType.MEETINGS_ITEM.getType();
            case R.layout.tom_configuration_restart_layout:
                return TomConfigurationItemViewType.RESET_ITEM.getType();
            default:
                return TomConfigurationItemViewType.NO_ITEM.getType();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each view type inflates the same layout that getItemViewType matched on, so the holders'
        // findViewById lookups find the ids they expect.
        if (TomConfigurationItemViewType.TITLE_ITEM.getType() == viewType) {
            return new TitleViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.tom_config_title_layout, parent, false));
        } else if (TomConfigurationItemViewType.RESET_ITEM.getType() == viewType) {
            return new ResetViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.tom_configuration_restart_layout, parent, false));
        } else if (TomConfigurationItemViewType.MEETINGS_ITEM.getType() == viewType) {
            return new MeetingsTabViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.tom_configuration_meetings_item_layout, parent, false));
        } else if (TomConfigurationItemViewType.HOME_ITEM.getType() == viewType) {
            return new HomeTabViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.home_tab_list_group, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches by holder class because the base holder type has no onBind. A holder of any
        // other class is left unbound.
        if (viewHolder instanceof TitleViewHolder)
            ((TitleViewHolder) viewHolder).onBind(position);
        else if (viewHolder instanceof ResetViewHolder)
            ((ResetViewHolder) viewHolder).onBind(position);
        else if (viewHolder instanceof HomeTabViewHolder)
            ((HomeTabViewHolder) viewHolder).onBind(position);
        else if (viewHolder instanceof MeetingsTabViewHolder)
            ((MeetingsTabViewHolder) viewHolder).onBind(position);
    }

    @Override
    public int getItemCount() {
        return tomConfigurationList.size();
    }

    /**
     * Returns the adapter's own list object, so callers see later reorders and rebuilds as they
     * happen.
     */
    public List<TomConfigurationItem> getAllItems() {
        return tomConfigurationList;
    }

    /**
     * Method that creates list of given options (current: tomConfigurationList from TomConfAdapter) - on the base of presented order,
     * the second loop completes missed option in the list of items order options that were outside adapter
     * and passes the list to the Manager
     */
    public void saveItemsOrder() {
        // Header and reset rows have null options and are skipped, so the list holds only the
        // option rows in their on-screen order.
        List<TomConfigurationOption> itemsOrder = new ArrayList<>(TomConfigurationOption.values().length );
        for (TomConfigurationItem item : tomConfigurationList) {
            if(item.getOption() != null) {
                itemsOrder.add(item.getOption());
            }
        }

        // Appends options that had no row, such as MESSAGES without the messaging capability, in
        // ALL_TOM_CONFIGURATION_OPTIONS order. Each option is therefore saved once, even while it
        // is not displayed.
        for (TomConfigurationOption option : TomConfigurationOption.ALL_TOM_CONFIGURATION_OPTIONS){
            if (!itemsOrder.contains(option)) {
                itemsOrder.add(option);
            }
        }

        tomConfigurationManager.saveItemsOrder(itemsOrder);
    }

    /**
     * resetValues must run before setupItems so that getItemsOrder returns the restored order. The
     * full notify is needed because rows may have been added, removed or reordered.
     */
    void resetConfiguration() {
        tomConfigurationManager.resetValues();
        setupItems();
        notifyDataSetChanged();
    }

    private boolean isAccessibilityServiceAvailable() {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am.isEnabled();
    }

    /**
     * Announces a long-click action labelled with the reorder text, for dragging. The click action
     * is labelled with the toggle's text when a title view exists, and is left unlabelled
     * otherwise.
     */
    private void setAccessibilityDelegateToListViewItem(View rootView, Resources resources, TextView tomConfigurationTitle, TextView applyButton) {
        ViewCompat.setAccessibilityDelegate(rootView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_LONG_CLICK, resources.getString(R.string.reorder_display_menu)
                    ));
                    if (tomConfigurationTitle != null) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_CLICK, applyButton.getText()));
                    } else {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, null));
                    }
                }
            });
    }

    /**
     * Binds a section row. Rows without an option count as shown and unlocked. The row colour, the
     * Hide/Show label and the click behaviour all come from the manager's visibility state and the
     * preference's lock and obscured flags.
     */
    private void setupHomeTab(View view, ImageView ivIcon, TextView tvTitle, TextView tvMore, View layoutHeaderBackground, int position) {
        TomConfigurationItem item = tomConfigurationList.get(position);
        TomConfigurationOption option = item.getOption();
        Resources resources = context.getResources();

        boolean isShown = option == null || tomConfigurationManager.shouldShowItem(option);
        boolean isLocked = option != null && PreferencesUtil.isPreferenceLocked(sharedPreferences, option.getPreferencesKey());

        if (ivIcon != null)
            ViewUtil.setImageDrawableForImageView(ivIcon, item.getIcon(), resources, context.getTheme());
        if (tvTitle != null) {
            tvTitle.setText(item.getTitleText());
        }
        view.setVisibility(View.VISIBLE);
        if (tvMore != null && option != null) {
            // An obscured preference has no visible toggle. A hidden section in that state is made
            // INVISIBLE rather than GONE, so it keeps its slot in the list.
            if (PreferencesUtil.isPreferenceObscured(sharedPreferences, option.getPreferencesKey())) {
                tvMore.setVisibility(View.GONE);
                // Recycled views are set back to VISIBLE above, before this check.
                if (!isShown) {
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                tvMore.setVisibility(View.VISIBLE);
                // The label names the action the tap performs: a shown section offers Hide in
                // white, and a hidden one offers Show in blue.
                tvMore.setText(isShown ? R.string.hide : R.string.show);
                tvMore.setTextColor(resources.getColor(isShown ? R.color.white : R.color.tom_configuration_show_blue));
                tvMore.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.margin_small), 0);
            }
            // The lock check runs after the colour above, so the disabled colour always wins for
            // locked options.
            if (isLocked) {
                tvMore.setEnabled(false);
                tvMore.setTextColor(resources.getColor(R.color.tom_configuration_show_disabled));
            } else {
                tvMore.setEnabled(true);
                tvMore.setOnClickListener(item.getOnClickListener());
            }
        }
        // When an accessibility service is on, the whole row also toggles visibility, so users do
        // not have to find the small toggle.
        if (isAccessibilityServiceAvailable()) {
            view.setOnClickListener(item.getOnClickListener());
        }
        if (layoutHeaderBackground != null) {
            // A hidden section's row is greyed out so it can be told apart at a glance.
            layoutHeaderBackground.setBackgroundColor(resources.getColor(isShown ? R.color.home_list_group_background : R.color.light_gray));
        }
        view.setContentDescription(tvTitle.getText());
        setAccessibilityDelegateToListViewItem(view, resources, tvTitle, tvMore);
    }

    /**
     * Swaps only the two positions given. This works as a move because drag steps between
     * neighbours, for example dragging row 1 to row 3 arrives as (1,2) then (2,3).
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(tomConfigurationList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Holder for plain section rows. Each bind looks the child views up again and defers to
     * setupHomeTab.
     */
    final class HomeTabViewHolder extends RecyclerView.ViewHolder {

        public HomeTabViewHolder(View view) {
            super(view);
        }

        public void onBind(int position) {
            TomConfigurationAdapter.this.setupHomeTab(itemView, itemView.findViewById(R.id.ivIcon),
                    itemView.findViewById(R.id.tvTitle),
                    itemView.findViewById(R.id.tvMore),
                    itemView.findViewById(R.id.layout_header_background), position);
        }
    }

    /**
     * Holder for the title row. It wires the audio/video settings link and colours the header.
     */
    final class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView configAV;
        private View layoutHeaderBackground;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void onBind(int position) {
            configAV = itemView.findViewById(R.id.nav_AV_prefs);
            layoutHeaderBackground = itemView.findViewById(R.id.layout_header_background);

            TomConfigurationItem item = tomConfigurationList.get(position);
            TomConfigurationOption option = item.getOption();

            // The title row built by produceListHeaderItem has no option, so this is true and the
            // header gets the normal background.
            boolean shouldDisplayItem = option == null || tomConfigurationManager.shouldShowItem(option);

            Resources resources = context.getResources();

            if (configAV != null) {
                configAV.setOnClickListener(item.getOnClickListener());
            }

            if (layoutHeaderBackground != null) {
                layoutHeaderBackground.setBackgroundColor(resources.getColor(shouldDisplayItem ? R.color.home_list_group_background : R.color.light_gray));
            }
        }
    }

    /**
     * Holder for the meetings row. Besides the common row setup, it binds the choice between
     * full-day and auto meeting counts and the link to calendar selection.
     */
    final class MeetingsTabViewHolder extends RecyclerView.ViewHolder {
        private RadioGroup rgItemsNumber;
        private TextView btnCalendarsToShow;
        private View rgItemsNumberLayout;

        public MeetingsTabViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void onBind(int position) {
            TomConfigurationAdapter.this.setupHomeTab(itemView, itemView.findViewById(R.id.ivIcon),
                    itemView.findViewById(R.id.tvTitle),
                    itemView.findViewById(R.id.tvMore),
                    itemView.findViewById(R.id.layout_header_background), position);

            rgItemsNumber = itemView.findViewById(R.id.rg_items_number);
            rgItemsNumberLayout = itemView.findViewById(R.id.rg_items_number_layout);
            btnCalendarsToShow = itemView.findViewById(R.id.tv_calendars_to_show);

            TomConfigurationItem item = tomConfigurationList.get(position);
                Resources resources = context.getResources();

            if (rgItemsNumber != null) {
                // The radio group is set from the provider each time the row is bound, so it
                // follows the stored setting rather than any state left over in the holder.
                rgItemsNumber.check(calendarAvailabilityProvider.isShowFullDayEnabled() ? R.id.tom_configuration_full_day : R.id.tom_configuration_auto);
                rgItemsNumberLayout.setContentDescription(getContentDescriptionToRgItemsNumberLayout(resources));
                if (isAccessibilityServiceAvailable()) {
                        // For accessibility users the whole radio layout acts as one toggle. A tap
                        // flips full-day and auto, stores the result, and refreshes the spoken
                        // description.
                        rgItemsNumberLayout.setOnClickListener(v -> {
                            int checkedRadioButtonId = rgItemsNumber.getCheckedRadioButtonId();
                            if (checkedRadioButtonId == R.id.tom_configuration_full_day) {
                                rgItemsNumber.check(R.id.tom_configuration_auto);
                                checkedRadioButtonId = rgItemsNumber.getCheckedRadioButtonId();
                                calendarAvailabilityProvider.setShowFullDayEnabled(checkedRadioButtonId == R.id.tom_configuration_full_day);
                            } else {
                                rgItemsNumber.check(R.id.tom_configuration_full_day);
                                checkedRadioButtonId = rgItemsNumber.getCheckedRadioButtonId();
                                calendarAvailabilityProvider.setShowFullDayEnabled(checkedRadioButtonId == R.id.tom_configuration_full_day);
                            }
                            rgItemsNumberLayout.setContentDescription(getContentDescriptionToRgItemsNumberLayout(resources));
                            calendarAvailabilityProvider.setShowFullDayEnabled(checkedRadioButtonId == R.id.tom_configuration_full_day);
                        });
                        setAccessibilityDelegateToRgItemsNumberLayout(resources);
                        // This sets the row's click to the item's visibility toggle, matching what
                        // setupHomeTab does for the other rows when accessibility is on.
                        itemView.setOnClickListener(item.getOnClickListener());
                    } else {
                        // Without accessibility, each radio change is stored directly and the
                        // description is updated to match.
                        rgItemsNumber.setOnCheckedChangeListener((group, checkedId) -> {
                                calendarAvailabilityProvider.setShowFullDayEnabled(checkedId == R.id.tom_configuration_full_day);
                                rgItemsNumberLayout.setContentDescription(getContentDescriptionToRgItemsNumberLayout(resources));
                        });
                    }
            }

            if (btnCalendarsToShow != null) {
                btnCalendarsToShow.setOnClickListener(v -> {
                    // Calendar selection happens on its own screen, started from the adapter's
                    // context.
                    Intent intent = new Intent(context, CalendarPickerListActivity.class);
                    context.startActivity(intent);
                });
            }
        }

        /**
         * Builds a description such as label plus current choice from the two-parameter format
         * string. It reads the radio group's current check, so it must be called after the group
         * is updated.
         */
        private String getContentDescriptionToRgItemsNumberLayout(Resources resources) {
            return resources.getString(
                    R.string.contacts_2_parms_desc,
                    resources.getString(R.string.tom_configuration_number_of_meetings_label),
                    rgItemsNumber.getCheckedRadioButtonId() == R.id.tom_configuration_full_day
                            ? resources.getString(R.string.tom_configuration_full_day)
                            : resources.getString(R.string.tom_configuration_auto));
        }

        private void setAccessibilityDelegateToRgItemsNumberLayout(Resources resources) {
            ViewCompat.setAccessibilityDelegate(rgItemsNumberLayout, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if(rgItemsNumber != null) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_CLICK,
                                resources.getString(R.string.change_to, (rgItemsNumber.getCheckedRadioButtonId() != R.id.tom_configuration_full_day)
                                        ? resources.getString(R.string.tom_configuration_full_day)
                                        : resources.getString(R.string.tom_configuration_auto))));
                    } else {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_CLICK, null));
                    }
                }
            });
        }
    }

    /**
     * Holder for the final row. Its button carries the reset item's listener, which calls
     * resetConfiguration.
     */
    final class ResetViewHolder extends RecyclerView.ViewHolder {
        private TextView resetButton;

        public ResetViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void onBind(int position) {
            resetButton = itemView.findViewById(R.id.view_reset_button);

            TomConfigurationItem item = tomConfigurationList.get(position);
            if (resetButton != null) {
                resetButton.setOnClickListener(item.getOnClickListener());
            }
        }
    }
}
