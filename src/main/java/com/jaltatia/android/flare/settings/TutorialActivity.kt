/*
 * Shows the in-app tutorial as a ViewPager. The page list starts as four base layouts, plus an
 * optional spaces page and an optional video page chosen from preferences. Tablet or smartphone
 * layouts are picked by screen type. Swipes and the left/right buttons both change pages through
 * the ViewPager, and onPageSelected then steps currentImage and updates the indicator, title and
 * button labels. Skip and Done post PostTutorialEvent, record that the tutorial was shown and
 * finish; Back only records it.
 */
package com.jaltatia.android.flare.settings

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import butterknife.OnClick
import com.jaltatia.android.flare.FlareApplication
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.PageIndicator
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade
import org.greenrobot.eventbus.EventBus

/**
 * Matches the four entries each list below starts with.
 */
private const val DEFAULT_NUM_PAGES = 4
/**
 * Bundle key for the saved page index.
 */
private const val CURRENT_PAGE = "current_page"

/**
 * Activity showing the tutorial pages.
 * User can skip the tutorial using skip button
 */
class TutorialActivity : Activity(), TutorialAdapter.TutorialsClickListener {

    private var currentImage = 0
    private lateinit var preferences: SharedPreferences

    /**
     * Titles are indexed by page, so this list must stay the same length as the layout lists and
     * totalImages.
     */
    private val imageTitleStrings = mutableListOf(R.string.quick_tutorial, R.string.main_menu, R.string.call_screen, R.string.list_actions)
    private val smartphoneTutorialScreenResources = mutableListOf(R.layout.tutorial_smartphone_first,
            R.layout.tutorial_smartphone_second,
            R.layout.tutorial_smartphone_third,
            R.layout.tutorial_smartphone_fourth)
    private val tabletScreenResources = mutableListOf(R.layout.tutorial_tablet_first,
            R.layout.tutorial_tablet_second,
            R.layout.tutorial_tablet_third,
            R.layout.tutorial_tablet_fourth)

    /**
     * Raised by one for each optional page added in setupViewPager.
     */
    private var totalImages = DEFAULT_NUM_PAGES

    /**
     * Decides both whether the screen is locked to portrait and which layout list is used.
     */
    private val isTabletOrToMPaged: Boolean
        get() = resources.getBoolean(R.bool.twoPane) || DeskPhonePlatformFacade.isVantageK155()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.inapp_tutorial)
        ButterKnife.bind(this)

        preferences = FlareApplication.getDefaultSharedPreferences(this)
        if (!isTabletOrToMPaged) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        // Set before the optional pages are added; index 0 always exists in the base list.
        updateImageTitle(currentImage)

        if (PreferencesUtil.isZangEnabled(preferences)) {
            imageTitleStrings.add(R.string.spaces)
            smartphoneTutorialScreenResources.add(R.layout.tutorial_smartphone_fifth)
            tabletScreenResources.add(R.layout.tutorial_tablet_fifth)
            totalImages++
        }

        if (PreferencesUtil.isVideoTutorialsEnabled(preferences)) {
            imageTitleStrings.add(R.string.online_training_videos)
            smartphoneTutorialScreenResources.add(R.layout.online_help_video_tutorials)
            tabletScreenResources.add(R.layout.online_help_video_tutorials)
            totalImages++
        }

        // Both lists were extended above, so whichever list is chosen has totalImages entries.
        val screenResources = if (isTabletOrToMPaged) tabletScreenResources else smartphoneTutorialScreenResources

        findViewById<PageIndicator>(R.id.pageIndicator)!!.setNumberOfPages(totalImages)
        findViewById<PageIndicator>(R.id.pageIndicator)!!.setCurrentPage(currentImage)

        // The adapter gets its own copy of the chosen list.
        val adapter = TutorialAdapter(this, screenResources.toMutableList(), this)
        findViewById<ViewPager>(R.id.tutorial_screens)!!.adapter = adapter
        findViewById<ViewPager>(R.id.tutorial_screens)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only the direction is used: currentImage steps by one toward the new position. For
            // example, swiping from page 2 to page 3 calls showNextImage, and currentImage becomes
            // 3.
            override fun onPageSelected(position: Int) {
                if (position > currentImage) {
                    showNextImage()
                } else {
                    showPreviousImage()
                }
            }
        })
    }

    /**
     * Go to the previous page of the tutorial. If this is the first screen of the tutorial then
     * close the tutorial.
     */
    @OnClick(R.id.leftBtn)
    fun previousButtonPressed() {
        // On the first page the left button acts as Skip and closes the tutorial.
        if (currentImage == 0) {
            hideTutorial()
        } else {
            findViewById<ViewPager>(R.id.tutorial_screens)!!.setCurrentItem(currentImage - 1, true)
        }
    }

    private fun showPreviousImage() {
        // Pre-decrement, so the labels, indicator and title all use the new index.
        updateButtonsTitle(--currentImage)
        findViewById<PageIndicator>(R.id.pageIndicator)!!.setCurrentPage(currentImage)
        updateImageTitle(currentImage)
    }

    /**
     * Go to the next page of the tutorial. If this is last screen of the tutorial then
     * finish the activity.
     */
    @OnClick(R.id.rightBtn)
    fun nextButtonPressed() {
        // On the last page the right button acts as Done.
        if (isLastImage(currentImage)) {
            hideTutorial()
        } else {
            findViewById<ViewPager>(R.id.tutorial_screens)!!.setCurrentItem(currentImage + 1, true)
        }
    }

    private fun showNextImage() {
        // Pre-increment, so the labels, indicator and title all use the new index.
        updateButtonsTitle(++currentImage)
        findViewById<PageIndicator>(R.id.pageIndicator)!!.setCurrentPage(currentImage)
        updateImageTitle(currentImage)
    }

    private fun recordTutorialShown() {
        // commit() writes synchronously; the stored value is the smartphone_filename string
        // resource.
        preferences.edit().putString("tutorial_shown", getString(R.string.smartphone_filename)).commit()
    }

    private fun updateImageTitle(currentImage: Int) {
        findViewById<TextView>(R.id.imageTitle)!!.setText(imageTitleStrings[currentImage])
    }

    /**
     * The first page shows Skip/Next, the last shows Back/Done, and the rest show Back/Next. With
     * five pages, index 4 is last and gets Back/Done. There are always at least four pages, so
     * index 0 is never the last.
     */
    private fun updateButtonsTitle(imageIndex: Int) {
        when {
            imageIndex == 0 -> {
                findViewById<Button>(R.id.leftBtn)!!.setText(R.string.skip_button)
                findViewById<Button>(R.id.rightBtn)!!.setText(R.string.next)
            }
            isLastImage(imageIndex) -> {
                findViewById<Button>(R.id.leftBtn)!!.setText(R.string.back)
                findViewById<Button>(R.id.rightBtn)!!.setText(R.string.done)
            }
            else -> {
                findViewById<Button>(R.id.leftBtn)!!.setText(R.string.back)
                findViewById<Button>(R.id.rightBtn)!!.setText(R.string.next)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the index into the bundle before passing it to super.
        outState.putInt(CURRENT_PAGE, currentImage)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so setupViewPager has already drawn page 0. These calls bring the
        // indicator, buttons and title in line with the saved index, which is 0 if none was saved.
        currentImage = savedInstanceState.getInt(CURRENT_PAGE)
        findViewById<PageIndicator>(R.id.pageIndicator)!!.setCurrentPage(currentImage)
        updateButtonsTitle(currentImage)
        updateImageTitle(currentImage)
    }

    private fun hideTutorial() {
        // The event is posted before the preference is written and the activity finishes.
        EventBus.getDefault().post(PostTutorialEvent())
        recordTutorialShown()
        finish()
    }

    /**
     * Pages are zero-based, so with four pages the last index is 3.
     */
    private fun isLastImage(imageIndex: Int) = imageIndex == totalImages - 1

    override fun onBackPressed() {
        // super finishes the activity without posting PostTutorialEvent; only the shown flag is
        // recorded.
        super.onBackPressed()
        recordTutorialShown()
    }

    override fun onVideoTutorialsClicked() {
        // Opens the URL with ACTION_VIEW; startActivity throws ActivityNotFoundException if no app
        // can handle it.
        startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.video_tutorials_url))))
    }
}
