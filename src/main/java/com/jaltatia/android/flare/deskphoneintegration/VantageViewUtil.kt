/*
 * Restyles the dialpad's text views on desk phone models and does nothing on any other device. The
 * dark flag chooses between dark and light styles for the dialed number and the digit labels. The
 * letter labels get one style in both cases. The view-id lists come from AbstractDialpadFragment
 * and are handed to ViewUtil together with the root view.
 */
package com.jaltatia.android.flare.deskphoneintegration

import android.view.View
import android.widget.TextView
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.calls.AbstractDialpadFragment
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade

fun setDialpadStyleForVantage(view: View, dialedNumberView: TextView, isDarkStyle: Boolean) {
    if (DeskPhonePlatformFacade.isDeskPhoneModel()) {
        if (isDarkStyle) {
            dialedNumberView.setTextAppearance(view.context, R.style.KeypadTextDarkVantage)
            ViewUtil.setStyleForTextViews(view, AbstractDialpadFragment.TEXTVIEW_NUMBER_IDS, R.style.DialpadContentStyleBase_DialpadNumberLabelDarkVantage)
        } else {
            dialedNumberView.setTextAppearance(view.context, R.style.KeypadTextVantage)
            ViewUtil.setStyleForTextViews(view, AbstractDialpadFragment.TEXTVIEW_NUMBER_IDS, R.style.DialpadContentStyleBase_DialpadNumberLabelVantage)
        }
        ViewUtil.setStyleForTextViews(view, AbstractDialpadFragment.TEXTVIEW_LETTERS_IDS, R.style.DialpadContentStyleBase_DialpadAlphaLabelVantage)
    }
}
