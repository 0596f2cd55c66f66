package com.jaltatia.android.flare.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.BackHandler;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.AbstractDialpadFragment;
import com.jaltatia.android.flare.home.adapter.HomeListAdapter;
import com.jaltatia.android.flare.home.adapter.PagedHomeFragmentAdapter;
import com.jaltatia.android.flare.home.view.IndicatorView;
import com.jaltatia.android.flare.home.view.LandscapeToMView;
import com.jaltatia.android.flare.settings.PostTutorialEvent;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Landscape home tab. It holds a pager of home pages whose first page is the dialpad, plus a
 * post-tutorial overlay that is shown once per tutorial name.
 */
public class LandscapeHomeTabFragment extends AbstractHomeTabFragment implements BackHandler, DialpadContainerFragment {

    @BindString(R.string.smartphone_filename)
    protected String tutorialName;

    @BindView(R.id.tomView)
    protected LandscapeToMView tomView;

    /**
     * The post-tutorial needs more than this many pages, so at least 2.
     */
    private static final int MIN_PAGE_TO_SHOW_TUTORIAL = 1;

    private final Logger log = LoggerFactory.getLogger(LandscapeHomeTabFragment.class);

    private PagedHomeFragmentAdapter adapter;
    private ViewGroup mainContentView;
    private View postTutorialView;

    public static LandscapeHomeTabFragment newInstance() {
        return new LandscapeHomeTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        log.lifecycle("onCreateView(): {} with state {}", this, savedInstanceState);
        View view = inflater.inflate(R.layout.landscape_home_tab, container, false);

        //initialize view variables annotated with ButterKnife bindings
        unbinder = ButterKnife.bind(this, view);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new PagedHomeFragmentAdapter(getChildFragmentManager());

        //register for post-tutorial events
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber is registered twice, hence the isRegistered
            // check.
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        tomView.setAdapter(adapter);
        // The overlay is added to the activity's main content view, outside this fragment's own
        // view, so hideTutorial has to remove it explicitly.
        mainContentView = getActivity().findViewById(R.id.main_content_view);
        // This must run after setAdapter, because shouldShowTutorial and the indicator read
        // adapter.getCount().
        postTutorial();
        tomView.showHomePage();
    }

    @Override
    protected HomeListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Check if the current page is dialpad page or not.
     */
    private boolean isDialpadVisible() {
        // Page 0 is the dialpad page.
        return tomView.getCurrentItem() == 0;
    }

    /**
     * @return the AbstractDialpadFragment instance in order to update dialpad state via target
     * presenters. In some cases we might not have the dialpad page visible, in this case the
     * null value is returned.
     */
    @Override
    public AbstractDialpadFragment getDialpadFragment() {
        // Returns null while another page is showing, even if a dialpad fragment still exists
        // among the child fragments.
        if (isDialpadVisible()) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof AbstractDialpadFragment) {
                    return (AbstractDialpadFragment) f;
                }
            }
        }
        return null;
    }

    /**
     * New tutorial will be available
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostTutorialEvent(PostTutorialEvent event) {
        // Delivered on the main thread because postTutorial inflates and adds views.
        postTutorial();
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView. The pending tomView handler call is cancelled
        // so it does not run against a destroyed view.
        EventBus.getDefault().unregister(this);
        tomView.cancelHandlerCall();
        if (postTutorialView != null) {
            mainContentView.removeView(postTutorialView);
            postTutorialView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Show post tutorial if needed.
        if (shouldShowTutorial()) {
            tomView.postDelayed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the overlay. Otherwise it returns to the dialpad page, and only
        // from the dialpad does it move the task to the background.
        if (!hideTutorial()) {
            //Dialpad page is always the first one
            if (!isDialpadVisible()) {
                tomView.setPage(0);
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.moveTaskToBack(true);
                }
            }
        }
    }

    /**
     * Moves to the dialpad page.
     */
    public void moveToDialpadPage() {
        tomView.setPage(0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows post tutorial informative popup to a user.
     */
    private void postTutorial() {
        if (postTutorialView == null && shouldShowTutorial()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // mainContentView is passed only for layout params; the view is attached by addView
            // below.
            postTutorialView = inflater.inflate(R.layout.inapp_post_tutorial, mainContentView, false);
            IndicatorView indicatorView = postTutorialView.findViewById(R.id.indicatorView);
            // The indicator starts on page 0 and covers every page, so tomView can move it as the
            // page changes.
            indicatorView.selectPosition(0);
            indicatorView.setPagesNumber(adapter.getCount());
            tomView.setTutorialIndicator(indicatorView);

            Button gotItButton = postTutorialView.findViewById(R.id.got_it_btn);
            gotItButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTutorial();
                }
            });

            mainContentView.addView(postTutorialView);
        }
    }


    /**
     * Checks if the post-tutorial have to be shown or not. Post-tutorial is shown only when
     * initial tutorial has been shown, more than MIN_PAGE_TO_SHOW_TUTORIAL pages exist
     * and post-tutorial has not been shown yet for the current tutorial name.
     *
     * @return true if post-tutorial have to be shown.
     */
    private boolean shouldShowTutorial() {
        // Both keys store a tutorial name. For example, if tutorial_shown equals tutorialName,
        // post_tutorial_shown differs from it, and there are 2 pages, the overlay is shown. Once
        // hideTutorial stores the name it is not shown again, until tutorialName changes.
        String initialTutorialName = sharedPreferences.getString("tutorial_shown", "");
        String postTutorialShown = sharedPreferences.getString("post_tutorial_shown", "");
        boolean isInitialTutorialShown = tutorialName.equals(initialTutorialName);
        boolean isPostTutorialShown = tutorialName.equals(postTutorialShown);
        return isInitialTutorialShown && adapter.getCount() > MIN_PAGE_TO_SHOW_TUTORIAL && !isPostTutorialShown;
    }

    /**
     * Hide post tutorial view if it is currently shown.
     *
     * @return true if post tutorial view was shown. If the postTutorialView is null it return false.
     */
    private boolean hideTutorial() {
        // Returns false when nothing is shown, so onBackPressed goes on to page navigation.
        if (postTutorialView != null) {
            tomView.cancelHandlerCall();
            //post tutorial will not be shown again until the tutorial name changes
            sharedPreferences.edit().putString("post_tutorial_shown", tutorialName).apply();
            mainContentView.removeView(postTutorialView);
            postTutorialView = null;
            return true;
        }
        return false;
    }
}
