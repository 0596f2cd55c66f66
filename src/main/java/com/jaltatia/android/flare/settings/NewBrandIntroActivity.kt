/*
 * Shows a full-screen welcome image in a WebView until the user taps the confirm button. That tap
 * stores a preference flag, returns RESULT_OK and closes the activity. onCreate loads the layout
 * and preferences and wires the views, then schedules the image through two posted steps: first
 * the frame is sized, then the image URL is loaded on a later pass. Back presses are ignored, so
 * the button is the only way out, and it always records the flag.
 */
package com.jaltatia.android.flare.settings

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.util.DeviceInfo
import com.jaltatia.android.flare.util.SwipeGestureDetector
import com.jaltatia.android.flare.util.WebViewUtil

import android.view.View
import android.webkit.WebView

/**
 * Shows the new brand welcome screen; dismissing it records that it has been shown.
 */
class NewBrandIntroActivity : AppCompatActivity() {
    /**
     * Passed unchanged to WebViewUtil.adjustFrame when sizing the WebView.
     */
    private val PADDING_FACTOR = 0.4

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    /**
     * Looked up on every access rather than cached, so these must not be read before
     * setContentView. The !! throws if the layout lacks the id.
     */
    private val button_got_it: View get() = findViewById<View>(R.id.button_got_it)!!
    private val webview_welcome: WebView get() = findViewById<WebView>(R.id.webview_welcome)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_brand_intro)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        initViews()
        showIntro()
    }

    private fun initViews() {
        button_got_it.setOnClickListener{
            continueApp()
        }
        webview_welcome.setOnTouchListener(SwipeGestureDetector())
        webview_welcome.setBackgroundColor(ContextCompat.getColor(this@NewBrandIntroActivity, R.color.welcome_background))
    }

    private fun continueApp() {
        recordIntroShown()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Posting defers the work until after onCreate returns, so adjustFrame runs against the
     * attached view rather than during creation.
     */
    private fun showIntro() = webview_welcome.post { adjustFrameAndLoadImage() }

    private fun adjustFrameAndLoadImage() {
        WebViewUtil.adjustFrame(webview_welcome, resources, PADDING_FACTOR)
        // Posted again so the image loads only after the frame change has been handled.
        webview_welcome.post { loadWelcomeImage() }
    }

    private fun loadWelcomeImage() = webview_welcome.loadUrl(getFileName())

    private fun getFileName(): String {
        val pathResRaw = getString(R.string.path_res_raw)
        // Uses the tablet image when the twoPane resource is true or DeviceInfo.isToMPaged returns
        // true; otherwise uses the smartphone image.
        val welcomeImageFilename = if (isTabletOrToMPaged()) getString(R.string.tablet_welcome_image_filename) else getString(R.string.smartphone_welcome_image_filename)
        val imageExtension = getString(R.string.image_extension)
        // The URL is the three string resources joined with no separator, in the order path,
        // filename, extension.
        return pathResRaw + welcomeImageFilename + imageExtension
    }

    private fun isTabletOrToMPaged() = resources.getBoolean(R.bool.twoPane) || DeviceInfo.isToMPaged(resources)

    /**
     * Swallowing Back means the activity cannot close without the flag being written.
     */
    override fun onBackPressed() = Unit

    private fun recordIntroShown() {
        val editor = preferences.edit()
        editor.putBoolean("new_brand_intro_shown", true)
        // commit writes synchronously, so the flag is stored before finish runs.
        editor.commit()
    }
}
