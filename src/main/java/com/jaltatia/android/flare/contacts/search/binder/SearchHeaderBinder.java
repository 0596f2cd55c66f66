/*
 * Builds and fills the group header rows of the unified contact search list. newViewHolder
 * inflates the header layout, and GroupViewHolder binds its views and strings through ButterKnife.
 * bindViewHolder then reads the SearchListHeader at the position and sets the title text and the
 * info button. The info button is shown only when a group has more than 50 results, and it posts a
 * MoreContactsInfoEvent on the default EventBus.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.search.MoreContactsInfoEvent;
import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.SearchListHeader;
import com.jaltatia.android.flare.home.adapter.binder.DataBinder;

import org.greenrobot.eventbus.EventBus;

public class SearchHeaderBinder extends DataBinder<SearchHeaderBinder.GroupViewHolder, SearchListHeader, SearchGroupType> {

    /**
     * A single listener instance is shared by every header row, since it carries no per-row state.
     */
    private final View.OnClickListener btnInfoClickListener = view -> EventBus.getDefault().post(new MoreContactsInfoEvent());

    @NonNull
    @Override
    public GroupViewHolder newViewHolder(ViewGroup parent) {
        return new GroupViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.unified_contact_search_header, parent, false));
    }

    @Override
    public void bindViewHolder(@NonNull GroupViewHolder groupViewHolder, int position) {
        SearchListHeader searchListHeader = getItem(position);
        int searchResultsCount = searchListHeader.getSearchResultCount();
        // The label is worked out before the group-type check, although the new-contact branch
        // below never uses it.
        String searchResultsCountLabel = getCountString(groupViewHolder, searchResultsCount);
        // New-contact groups show the plain title with no count, while other groups fill
        // headerPlaceholder with the title and the count label.
        if (searchListHeader.getGroupType() == SearchGroupType.NEW_CONTACT) {
            groupViewHolder.tvTitle.setText(searchListHeader.getTitle());
        } else {
            groupViewHolder.tvTitle.setText(String.format(groupViewHolder.headerPlaceholder, searchListHeader.getTitle(), searchResultsCountLabel));
        }
        // Uses the same threshold as getCountString. A group of 50 shows "50" and no button, while
        // 51 switches to the capped label and shows the button.
        boolean showInfoButton = searchResultsCount > 50;
        groupViewHolder.btnInfo.setVisibility(ViewUtil.visibleOrInvisible(showInfoButton));
        // The listener is set or cleared on every bind because holders are recycled between
        // groups.
        groupViewHolder.btnInfo.setOnClickListener(showInfoButton ? btnInfoClickListener : null);
    }

    // Counts above 50 are shown through the "more results" placeholder instead of the exact number.
    private static String getCountString(GroupViewHolder holder, int count) {
        return count > 50 ?
                String.format(holder.moreResultsPlaceholder, 50) :
                String.valueOf(count);
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.searchHeaderTitle)
        TextView tvTitle;

        @BindView(R.id.searchHeaderInfoButton)
        ImageButton btnInfo;

        @BindString(R.string.contacts_search_header_placeholder)
        String headerPlaceholder;

        @BindString(R.string.contacts_search_more_results_placeholder)
        String moreResultsPlaceholder;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
