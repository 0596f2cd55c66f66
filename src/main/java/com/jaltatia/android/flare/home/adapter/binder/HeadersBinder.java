/*
 * Binds the group header rows of the home list and turns a tap on a header into a tab switch.
 * newViewHolder inflates the group layout and registers this binder as the holder's click
 * listener. bindViewHolder fills the icon, title and 'more' marker from the HomeListHeader at that
 * position. On click, dataBindAdapter maps the adapter position to this binder's own index. A
 * header that carries a tab type then opens that tab through the FragmentViewController, using the
 * activity's support FragmentManager.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.home.HomeListHeader;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.net.URL;

public class HeadersBinder extends DataBinder<HeadersBinder.GroupViewHolder, HomeListHeader, HomeListGroupType> implements ClickableViewHolder.OnClickListener {
    private final Logger log = LoggerFactory.getLogger(HeadersBinder.class);

    private final FragmentManager fragmentManager;
    private final FragmentViewController fragmentViewController;

    public HeadersBinder(FragmentActivity activity, FragmentViewController fragmentViewController) {
        // The FragmentManager is read once here, so this binder stays tied to the activity it was
        // built with.
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragmentViewController = fragmentViewController;
    }

    @Override
    public GroupViewHolder newViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the view comes back unattached and the RecyclerView adds it
        // itself.
        View itemView = inflater.inflate(R.layout.home_tab_list_group, parent, false);
        return new GroupViewHolder(itemView, this);
    }

    @Override
    public void bindViewHolder(GroupViewHolder holder, int position) {
        bindViewsForHeader(holder, getItem(position));
    }

    private static void bindViewsForHeader(GroupViewHolder holder, HomeListHeader header) {
        URL iconResUrl = header.getIconResUrl();
        int iconResId = header.getIconResId();

        // With a URL, Glide loads the remote icon and shows the local resource id both while
        // loading and when the load fails. Without a URL, only the local resource is used.
        if (iconResUrl != null) {
            Glide.with(holder.ivIcon)
                .load(iconResUrl)
                .apply(RequestOptions.placeholderOf(iconResId).error(iconResId))
                .into(holder.ivIcon);
        } else {
            // Just load from local resource id.
            holder.ivIcon.setImageResource(iconResId);
        }

        // We don't actually want to hide the tvMore. It just needs to be transparent.
        holder.tvMore.setVisibility(ViewUtil.visibleOrInvisible(header.getTabType() != null));
        holder.tvTitle.setText(header.getTitle());
    }

    @Override
    public void onClick(int position) {
        // A holder with no adapter position reports NO_POSITION; such clicks are dropped before
        // any lookup.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        try {
            // Converts the adapter-wide position into the index that getItem expects for this
            // binder's own data.
            int binderPosition = dataBindAdapter.getBinderPosition(position);
            log.debug("Clicked item at position in group: {}", binderPosition);

            HomeListHeader header = getItem(binderPosition);
            NavigationDrawer.TabType tabType = header.getTabType();

            // A header without a tab type does nothing on click, which matches the transparent
            // 'more' marker that bindViewsForHeader sets for it.
            if (tabType != null) {
                fragmentViewController.goToTabViaDrawer(tabType, fragmentManager);
            }
        }
        catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the position lookup or getItem is logged and not
            // rethrown, so the click simply has no effect.
            log.error("Binder onClick failed: {}", e.getMessage());
        }
    }

    @Override
    public void onLongClick(int groupPosition, int childPosition) { }

    /**
     * Holds the three header views. HeadersBinder$GroupViewHolder_ViewBinding sets these fields,
     * and bindViewsForHeader reads them directly.
     */
    public static class GroupViewHolder extends ClickableViewHolder {

        @BindView(R.id.ivIcon)
        protected ImageView ivIcon;

        @BindView(R.id.tvTitle)
        protected TextView tvTitle;

        @BindView(R.id.tvMore)
        protected View tvMore;

        public GroupViewHolder(View itemView, OnClickListener onClickListener) {
            super(itemView, onClickListener);
        }
    }
}
