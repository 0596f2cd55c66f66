/*
 * Shows a single home-list group as a vertical RecyclerView, with an optional header, inside a
 * landscape page. newInstance stores the group type in the fragment arguments. onCreate turns that
 * type into a TomConfigurationOption and asks the injected HomeListGroupFactory for the matching
 * group and header. onViewCreated fills the header views when there is a header, then hands the
 * group to the adapter, attaches the adapter to the list and registers it with
 * HomeListChangeNotifier. onDestroyView removes that registration, so each view lifetime holds one
 * listener.
 */
package com.jaltatia.android.flare.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.SingleGroupHomeListAdapter;
import com.jaltatia.android.flare.home.adapter.group.HomeListItemsGroup;
import com.jaltatia.android.flare.home.decorators.DividerItemDecoration;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import dagger.android.support.DaggerFragment;

import java.net.URL;

import javax.inject.Inject;

public class LandscapeHomePageFragment extends DaggerFragment {

    private static final String GROUP_TYPE_KEY = "GROUP_TYPE";
    private final Logger log = LoggerFactory.getLogger(LandscapeHomePageFragment.class);
    private HomeListHeader header;
    /**
     * Both stay null when the fragment has no arguments. In that case group is passed to
     * adapter.init as null, and the header views are not filled.
     */
    private HomeListItemsGroup<?> group;

    @BindView(R.id.homeListView)
    @SuppressWarnings("WeakerAccess")
    protected RecyclerView homeListView;

    @Inject
    protected SingleGroupHomeListAdapter adapter;

    @Inject
    protected RecentsBadgeNotifier historyBadgeNotifier;

    @Inject
    protected MessagingBadgeNotifier messagesBadgeNotifier;

    @Inject
    protected HomeListGroupFactory homeListGroupFactory;

    @Inject
    protected HomeListChangeNotifier homeListChangeNotifier;

    @Inject
    protected FragmentViewController fragmentViewController;

    /**
     * The type goes into the arguments Bundle rather than a field, so Android hands it back when
     * it recreates the fragment and onCreate can rebuild group and header.
     */
    public static LandscapeHomePageFragment newInstance(HomeListGroupType groupType) {
        LandscapeHomePageFragment fragment = new LandscapeHomePageFragment();

        Bundle args = new Bundle();
        args.putSerializable(GROUP_TYPE_KEY, groupType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("onCreateView(): {} with state {}", this, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_landscape_home_tab, container, false);

        // initialize view variables annotated with ButterKnife bindings
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The factory and badge notifiers used below must already be set; DaggerFragment injects
        // them in onAttach, which runs before onCreate.
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            HomeListGroupType groupType = (HomeListGroupType) arguments.getSerializable(GROUP_TYPE_KEY);
            // The same option feeds both the group and the header, so the two describe the same
            // group.
            TomConfigurationOption option = homeListGroupFactory.homeGroupTypeToTomConfigurationOption(groupType);
            group = homeListGroupFactory.createGroupForOption(option);
            header = homeListGroupFactory.produceListHeader(option, getResources(),
                    historyBadgeNotifier, messagesBadgeNotifier);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log.lifecycle("onViewCreated(): {} with state {}", this, savedInstanceState);

        if (header != null) {
            initHeaderViews(view);
        }

        initListAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addHomeListChangedListener call in initListAdapter. Without it, the
        // notifier would keep a registration for an adapter whose list view is gone, and each new
        // view would add another one.
        homeListChangeNotifier.removeHomeListChangedListener(adapter);
    }

    private void initListAdapter() {
        //documentation: if set to true, changes in adapter content cannot alter the size of the RecyclerView
        adapter.init(group, getActivity());
        homeListView.setHasFixedSize(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                1,
                adapter);
        homeListView.addItemDecoration(dividerItemDecoration);

        // setAdapter runs only when the injected adapter is also a RecyclerView.Adapter. Otherwise
        // the list stays without an adapter, although the change listener below is still
        // registered.
        if (adapter instanceof RecyclerView.Adapter) {
            homeListView.setAdapter((RecyclerView.Adapter) adapter);
        }

        // A fresh layout manager is created for each view, since one LinearLayoutManager instance
        // can belong to only one RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        homeListView.setLayoutManager(manager);

        // call adapter each time when any home list
        // content changed
        homeListChangeNotifier.addHomeListChangedListener(adapter);
    }

    /**
     * Click listener for the header view - fetches TabType from header and
     * goes to the defined tab
     */
    View.OnClickListener headerClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads header at click time. The listener is attached only in initHeaderViews, which
            // runs only when header is set. A header without a tab type makes the click do
            // nothing.
            NavigationDrawer.TabType tabType = header.getTabType();
            if (tabType != null) {
                fragmentViewController.goToTabViaDrawer(tabType, getActivity().getSupportFragmentManager());
            }
        }
    };

    public HomeListGroupType getGroupType() {
        // Needs onCreate to have run with arguments; otherwise group is null.
        return group.getGroupType();
    }

    /**
     * Initializes group header views (title, icon image and on click listener)
     *
     * @param rootView the root view, used to acquire views
     */
    @SuppressWarnings("WeakerAccess")
    public void initHeaderViews(View rootView) {
        // The inflated layout must contain these four ids for the calls below to find their views.
        ImageView iconView = rootView.findViewById(R.id.ivIcon);
        TextView titleView = rootView.findViewById(R.id.tvTitle);
        View moreView = rootView.findViewById(R.id.tvMore);
        ViewGroup headerView = rootView.findViewById(R.id.headerView);

        URL iconResURL = header.getIconResUrl();
        int iconResId = header.getIconResId();
        // A remote icon takes priority, and the local resource then serves only as the placeholder
        // and error image.
        if (iconResURL != null) {
            // Load the icon from the URL, using the resource icon as placeholder and on error
            Glide.with(rootView.getContext())
                    .load(iconResURL)
                    .apply(RequestOptions.placeholderOf(iconResId).error(iconResId))
                    .into(iconView);
        } else {
            iconView.setImageResource(iconResId);
        }

        // The more indicator shows only when the header has a tab type, which is the same
        // condition under which a header click navigates.
        moreView.setVisibility(ViewUtil.visibleOrInvisible(header.getTabType() != null));
        titleView.setText(header.getTitle());
        headerView.setOnClickListener(headerClicklistener);
    }

}
