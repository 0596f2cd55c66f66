/*
 * Builds a paged emoji picker. The available width and the orientation decide a grid of columns
 * and rows, and the animated emoji keys are cut into page-sized sublists keyed by page index. A
 * ViewPager shows one grid fragment per page, with a row of dot indicators below it. onViewCreated
 * runs setUpViewPager first because that call fixes columns, rows and the pager adapter, which the
 * page split and the dots both read. The inner adapter builds each page from the shared
 * emojiIconMap and hands it the click listener given to newInstance, while the page-change
 * listener marks the selected page's dot as current.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils;
import com.jaltatia.android.flare.util.BaseViewPagerListener;
import com.jaltatia.android.flare.util.EmojiPageSwitcher;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmojiFragment extends Fragment {
    /**
     * Width in dp given to each emoji column when working out how many columns fit across the
     * pager.
     */
    private static final int COLUMN_WIDTH_IN_DP = 60;
    /**
     * Horizontal padding in dp taken off the available width before it is divided into columns.
     */
    private static final int RECYCLER_VIEW_COMBINED_PADDING_LEFT_RIGHT_IN_DP = 52;
    public static final String TAG = EmojiFragment.class.getSimpleName();

    private EmojiFragmentPagerAdapter pagerAdapter;
    /**
     * Maps a page index to the emoji keys shown on that page; it is filled once by
     * calculateEmojisToBeSentInEachFragment and read by the pager adapter when it builds pages.
     */
    private final Map<Integer, List<String>> emojiIconMap = new LinkedHashMap<>();
    private EmojiAdapter.EmojiPickerItemClickListener emojiPickerItemClickListener;

    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    @BindBool(R.bool.twoPane)
    protected boolean twoPane;

    @BindView(R.id.slider_dots)
    protected LinearLayout sliderDotsLayout;

    /**
     * Grid size of one page, both set in setUpViewPager; their product is the number of emojis per
     * page.
     */
    private int columns;
    private int rows;
    /**
     * One indicator ImageView per pager page, created in setUpSliderDots; dotsCount bounds the
     * loop in the page-change listener.
     */
    private ImageView[] dots;
    private int dotsCount;
    private Unbinder unbinder;

    public EmojiFragment() {
    }

    /**
     * The listener is kept in a field and passed on to every page fragment the adapter creates.
     */
    public static EmojiFragment newInstance(EmojiAdapter.EmojiPickerItemClickListener emojiPickerItemClickListener) {
        EmojiFragment emojiFragment = new EmojiFragment();
        emojiFragment.emojiPickerItemClickListener = emojiPickerItemClickListener;
        return emojiFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View emojiView = inflater.inflate(R.layout.emoji_fragment, container, false);
        // Binds the annotated view and resource fields to the inflated layout; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, emojiView);
        return emojiView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: this call sets columns, rows and pagerAdapter, and the next two calls
        // divide by rows * columns and read the adapter's page count.
        setUpViewPager();

        calculateEmojisToBeSentInEachFragment();

        setUpSliderDots();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references once the fragment's view is destroyed.
        unbinder.unbind();
    }

    private void setUpViewPager() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = getResources().getDisplayMetrics().density;
        float dpWidth;
        View messageListView;
        // In two-pane mode the message list container's width is used if that view is found,
        // otherwise the full display width; pixels are divided by density to get dp.
        if (twoPane) {
            messageListView = getActivity().findViewById(R.id.message_list_container);
            if(messageListView != null) {
                dpWidth = ((float)messageListView.getWidth()  / density);
            } else {
                dpWidth = outMetrics.widthPixels / density;
            }
        } else {
            dpWidth = outMetrics.widthPixels / density;

        }
        boolean isInMultiWindowMode = getActivity().isInMultiWindowMode();
        // Example: a 412 dp width gives floor((412 - 52) / 60) = 6 columns.
        columns = (int) Math.floor((dpWidth - RECYCLER_VIEW_COMBINED_PADDING_LEFT_RIGHT_IN_DP) / COLUMN_WIDTH_IN_DP);

        rows = 3;
        int orientation = getResources().getConfiguration().orientation;
        // Three rows by default, two in single-pane landscape or in multi-window mode.
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE && !twoPane) || (isInMultiWindowMode)) {
            rows = 2;
        }

        // Pages are child fragments of this fragment, so its child FragmentManager manages them.
        pagerAdapter = new EmojiFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // View pager page change listener to handle slider dots scrolling
        viewPager.addOnPageChangeListener(new BaseViewPagerListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to inactive, clickable and described as a plain page number
                // before the newly selected one is marked.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getDrawable(R.drawable.nonactive_dot));
                    dots[i].setContentDescription(getString(R.string.emoji_page_number_1_param, Integer.toString(i + 1)));
                    dots[i].setClickable(true);
                }
                // The selected dot gets the active image and a current-page description, is
                // exposed to accessibility as text, and is made unclickable.
                dots[position].setImageDrawable(getDrawable(R.drawable.active_dot));
                dots[position].setContentDescription(getString(R.string.emoji_current_page_number_1_param, Integer.toString(position + 1)));
                setViewAccessibilityTypeToText(dots[position]);
                dots[position].setClickable(false);
            }
        });

    }

    /**
     * Splits the emoji key list into consecutive page slices of rows * columns keys. Example: 50
     * emojis with 3 rows of 7 columns gives 21 per page and 3 pages: keys 0 to 20, then 21 to 41;
     * toIndex then reaches 63, past 50, so keys 42 to 49 become the last page and the loop stops.
     */
    private void calculateEmojisToBeSentInEachFragment() {
        final int emojiViewCount = rows * columns;
        final int totalAnimatedEmojiCount = AnimatedEmojiUtils.getTotalAnimatedEmojiCount();
        // Rounded up so that a partial last page is counted; getCount uses the same formula.
        final int fragmentCount = (int) Math.ceil((float) totalAnimatedEmojiCount / emojiViewCount);

        int fromIndex = 0;
        // The first slice ends at a full page or at the end of the list, whichever is smaller.
        int toIndex = Math.min(emojiViewCount, totalAnimatedEmojiCount);

        for (int fragment = 0; fragment < fragmentCount; fragment++) {
            // Calculate the emojis that needs to be populated in each view fragment
            emojiIconMap.put(fragment, AnimatedEmojiUtils.getEmojiKeyList().subList(fromIndex, toIndex));

            // To handle the last page which might contain lesser asset than other complete pages
            fromIndex = toIndex;
            toIndex += emojiViewCount;
            // The next slice would run past the end, so the remainder goes into the following
            // page's entry and the loop ends.
            if (toIndex > AnimatedEmojiUtils.getTotalAnimatedEmojiCount()) {
                emojiIconMap.put(fragment + 1, AnimatedEmojiUtils.getEmojiKeyList().subList(fromIndex, AnimatedEmojiUtils.getTotalAnimatedEmojiCount()));
                break;
            }
        }
    }

    private void setUpSliderDots() {
        // One dot per page, using the same count the adapter reports.
        dotsCount = pagerAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(getDrawable(R.drawable.nonactive_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each dot gets 8 px on its left and right.
            params.setMargins(8, 0, 8, 0);
            sliderDotsLayout.addView(dots[i], params);
            dots[i].setOnClickListener(new EmojiPageSwitcher(i, viewPager));
            dots[i].setContentDescription(getString(R.string.emoji_page_number_1_param, Integer.toString(i + 1)));
        }
        // The first page is shown initially, so dot 0 starts active and unclickable; dots[0] is
        // indexed directly, so at least one page is needed.
        dots[0].setImageDrawable(getDrawable(R.drawable.active_dot));
        dots[0].setContentDescription(getString(R.string.emoji_current_page_number_1_param, Integer.toString(1)));
        setViewAccessibilityTypeToText(dots[0]);
        dots[0].setClickable(false);
    }

    private Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(getContext(), drawableId);
    }

    /**
     * Installs a delegate that reports the view's class name as TextView to accessibility
     * services.
     */
    private void setViewAccessibilityTypeToText(View view) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(TextView.class.getName());
            }
        });
    }

    /**
     * Builds page fragments on demand; FragmentStatePagerAdapter can destroy and recreate them
     * while the user swipes, so each page is rebuilt from emojiIconMap and the current column
     * count.
     */
    private final class EmojiFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private EmojiFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its slice of keys, the shared click listener and a span count equal
            // to the column count.
            EmojiViewFragment emojiViewFragment =  EmojiViewFragment.newInstance();
            emojiViewFragment.setEmojiList(calculateEmojiList(position));
            emojiViewFragment.setEmojiPickerItemClickListener(emojiPickerItemClickListener);
            emojiViewFragment.setSpanCount(columns);
            return emojiViewFragment;
        }

        @Override
        public int getCount() {
            final int emojiViewCount = rows * columns;
            final int totalAnimatedEmojiCount = AnimatedEmojiUtils.getTotalAnimatedEmojiCount();
            return (int)Math.ceil((float)totalAnimatedEmojiCount / emojiViewCount);
        }

        private List<String> calculateEmojiList(int position) {
            // Map.get returns null for a position that has no entry in emojiIconMap.
            return emojiIconMap.get(position);
        }

    }

}
