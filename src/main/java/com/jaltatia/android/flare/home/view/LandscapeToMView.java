/*
 * Hosts a ViewPager above an IndicatorView inflated from one layout, keeps the indicator's dot
 * count tied to the adapter and its highlight tied to the selected page, and can run a timed
 * tutorial swipe. Each page selection goes to the built-in indicator, to the adapter through
 * notifySelectedFragment, and to an optional second tutorial indicator. The tutorial starts when
 * postDelayed is called after setTutorialIndicator; the runnable then reposts itself every
 * DELAY_MS until it comes back to the first page, the tutorial indicator is null, or
 * cancelHandlerCall removes it.
 */
package com.jaltatia.android.flare.home.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.PagedHomeFragmentAdapter;

public class LandscapeToMView extends LinearLayout {

    @BindView(R.id.vpPager)
    protected ViewPager viewPager;

    @BindView(R.id.indicatorView)
    protected IndicatorView indicatorView;

    private PagedHomeFragmentAdapter pagesAdapter;
    private IndicatorView tutorialIndicator;
    /**
     * Set once the tutorial reaches the last page, after which each tick steps backwards;
     * setTutorialIndicator resets it.
     */
    private boolean fallback;

    private static final long DELAY_MS = 1500;
    private final Runnable tutorialSwipeRunnable = new Runnable() {
        @Override
        public void run() {
            if(tutorialIndicator == null){
                return;
            }

            final int currentItem = viewPager.getCurrentItem();
            // Trace with 3 pages from page 0: ticks move to 1 and then 2, at 2 fallback is set and
            // the pager goes to 1, then to 0, and the tick at 0 stops the tutorial.
            if (currentItem == pagesAdapter.getCount() - 1) {
                fallback = true;
            } else if (currentItem == 0 && fallback) {
                // Removes pending posts and stops here without queuing another tick.
                cancelHandlerCall();
                return;
            }

            // With fallback set this requests the previous page.
            viewPager.setCurrentItem(fallback ? currentItem - 1 : currentItem + 1, true);
            postDelayed();
        }
    };

    public LandscapeToMView(Context context) {
        super(context);
        initViews();
    }

    public LandscapeToMView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LandscapeToMView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true returns this view, so the pager and indicator are bound
        // from the layout now attached under it; they must be bound before the listeners below are
        // added.
        ButterKnife.bind(this, ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.landscape_tom_view, this, true));
        setOrientation(VERTICAL);
        // The indicator's listener is added first, so it repaints its dots before changeListener
        // notifies the adapter.
        viewPager.addOnPageChangeListener(indicatorView.getChangeListener());
        viewPager.addOnPageChangeListener(changeListener);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.margin_small));
    }

    public void setAdapter(PagedHomeFragmentAdapter adapter){
        // The observer is moved from the previous adapter, if any, to the new one.
        if (this.pagesAdapter != null) {
            this.pagesAdapter.unregisterDataSetObserver(pagesChangedListener);
        }
        this.pagesAdapter = adapter;
        this.pagesAdapter.registerDataSetObserver(pagesChangedListener);
        viewPager.setAdapter(this.pagesAdapter);
        // The dots are sized here for the initial count; later count changes arrive through
        // pagesChangedListener.
        indicatorView.setPagesNumber(pagesAdapter.getCount());
    }

    private final DataSetObserver pagesChangedListener = new DataSetObserver() {
        @Override
        public void onChanged() {
            indicatorView.setPagesNumber(pagesAdapter.getCount());
        }
    };

    private final ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            pagesAdapter.notifySelectedFragment(position);

            if(tutorialIndicator != null){
                tutorialIndicator.selectPosition(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public int getCurrentItem(){
        return viewPager.getCurrentItem();
    }

    public void setTutorialIndicator(IndicatorView indicator){
        this.tutorialIndicator = indicator;
        // A newly set indicator always starts the tutorial moving forward.
        fallback = false;
    }

    public void postDelayed(){
        postDelayed(tutorialSwipeRunnable, DELAY_MS);
    }

    public void cancelHandlerCall(){
        removeCallbacks(tutorialSwipeRunnable);
    }

    public void showHomePage() {
        viewPager.setCurrentItem(pagesAdapter.getHomePagePosition());
    }

    public void setPage(final int position) {
        viewPager.setCurrentItem(position);
    }
}
