/*
 * Builds a TomConfigurationAdapter from the injected configuration manager, calendar availability
 * provider and capabilities, and attaches an ItemTouchHelper driven by the nested drag callback.
 * The switch's state and its lock come from the shared preferences. A tap on the switch writes the
 * home layout preference and swaps visibility between the group list container and the benefits
 * text. Drags move rows in the adapter as they happen, and the resulting order is persisted only
 * through saveItemsOrder in onPause. adapter and sharedPreferences are assigned in onViewCreated,
 * and onPause and the click handler rely on them being set.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.home.HomeScreenLayout;
import com.jaltatia.android.flare.util.PreferencesUtil;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * Top of Mind configuration screen: a switch between the Top of Mind and the lite home screen
 * and, while Top of Mind is on, the list of home groups that can be shown, hidden and reordered by
 * drag and drop. The order is saved when the screen is left.
 */
public class TomConfigurationActivityFragment extends DaggerFragment {

    @Inject
    protected TomConfigurationManager tomConfigurationManager;

    @Inject
    protected CalendarAvailabilityProvider calendarAvailabilityProvider;

    @Inject
    protected Capabilities capabilities;

    @BindView(R.id.enable_tom_switch)
    protected Switch enableTom;

    @BindView(R.id.tom_benefits)
    protected TextView tomBenefits;

    @BindView(R.id.tom_config_container)
    protected View tomConfigContainer;

    @BindView(R.id.lv_configuration_list)
    protected RecyclerView lvConfigurationList;

    /**
     * Assigned in onCreateView and released in onDestroyView, where it clears the bound views.
     */
    private Unbinder unbinder;
    private TomConfigurationAdapter adapter;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tom_configuration, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preferences are fetched before the switch is set up, because the enabled state and
        // the lock are both read from them below.
        sharedPreferences = FlareApplication.getDefaultSharedPreferences(getContext());

        adapter = new TomConfigurationAdapter(getContext(), tomConfigurationManager, calendarAvailabilityProvider, capabilities);
        lvConfigurationList.setLayoutManager(new LinearLayoutManager(getContext()));
        lvConfigurationList.setAdapter(adapter);
        // Long presses on the list are routed to DragAndDropCallback, which decides which rows may
        // move and forwards each step to the adapter.
        new ItemTouchHelper(new DragAndDropCallback(adapter)).attachToRecyclerView(lvConfigurationList);

        boolean tomEnabled = PreferencesUtil.isTopOfMindEnabled(sharedPreferences);
        enableTom.setChecked(tomEnabled);
        // A locked home layout preference keeps the switch as the administrator set it.
        enableTom.setEnabled(!PreferencesUtil.isPreferenceLocked(sharedPreferences, "prefs_home_layout"));
        // The initial visibility is derived from the same stored value as the switch, so the two
        // agree when the screen opens.
        updateViews(tomEnabled);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The order is saved on every pause, including when the app goes to the background, not
        // only when the screen closes.
        adapter.saveItemsOrder();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are cleared after the view is destroyed. Afterwards, updateViews must not
        // run until the view is bound again.
        unbinder.unbind();
    }

    @OnClick(R.id.enable_tom_switch)
    protected void onEnableTomClicked(Checkable enableTomSwitch) {
        // A switch toggles itself before its click listeners run, so isChecked already holds the
        // new value.
        boolean tomEnabled = enableTomSwitch.isChecked();
        // On gives the TOP_OF_MIND layout and off gives LITE. The home screen reads this
        // preference.
        PreferencesUtil.setHomeScreenLayoutPreference(sharedPreferences,
                tomEnabled ? HomeScreenLayout.TOP_OF_MIND : HomeScreenLayout.LITE);
        updateViews(tomEnabled);
    }

    /**
     * The group list is shown while Top of Mind is on; otherwise the text telling what it offers.
     */
    private void updateViews(boolean tomEnabled) {
        tomConfigContainer.setVisibility(ViewUtil.visibleOrGone(tomEnabled));
        tomBenefits.setVisibility(ViewUtil.visibleOrGone(!tomEnabled));
    }

    /**
     * Rows of home groups move up and down; the title row and the reset row stay where they are.
     */
    private static final class DragAndDropCallback extends ItemTouchHelper.Callback {

        /**
         * The same adapter the list shows, so positions from view holders index straight into
         * getAllItems.
         */
        private final TomConfigurationAdapter adapter;

        DragAndDropCallback(TomConfigurationAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * A row is movable only if it has an adapter position and its item carries a non-null
         * option. Rows without an option stay fixed. NO_POSITION occurs while a holder is between
         * layouts.
         */
        private boolean isMovable(RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            return position != RecyclerView.NO_POSITION && adapter.getAllItems().get(position).getOption() != null;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Movable rows may be dragged up or down. Swipe flags are always zero, so no row can
            // be swiped away.
            int dragFlags = isMovable(viewHolder) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Refusing a fixed target keeps the title and reset rows in place. For example,
            // dragging a group onto the title row returns false, and nothing moves.
            if (!isMovable(target)) {
                return false;
            }
            // The adapter moves the item between the two positions. Returning true tells
            // ItemTouchHelper the move happened, so the drag continues from the new slot.
            adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts with a long press on a row. getMovementFlags then decides whether
            // that row may move.
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // With swiping off and no swipe flags, onSwiped has nothing to do and is left empty.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
