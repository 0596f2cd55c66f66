package com.jaltatia.android.flare.uri

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import java.util.Locale

private const val JALTATIA_URI_SCHEME = "jaltatia"
private const val JALTATIA_URI_STRING = "$JALTATIA_URI_SCHEME://"

fun isJaltatiaURI(jaltatiaURI: Uri): Boolean = JALTATIA_URI_SCHEME == jaltatiaURI.scheme

/**
 * The host is checked for emptiness first, so the !! below cannot throw on a null host.
 */
fun isJaltatiaURIActionTypeConfig(jaltatiaURI: Uri): Boolean =
        !TextUtils.isEmpty(jaltatiaURI.host)
                && UriData.ActionType.getEnumForString(jaltatiaURI.host!!) == UriData.ActionType.CONFIG_TYPE

fun processJaltatiaUriInText(
        inputText: String, uriHandler: UriHandler, fragmentActivity: FragmentActivity): SpannableString {
    // This loop trims by hand. The first phase moves startCutIndex to the first char above ' '.
    // After that, each pass moves endCutIndex back over trailing whitespace until a visible char
    // is reached.
    var startCutIndex = 0
    var endCutIndex = inputText.length - 1
    var validChar = false

    for (currentIndex in 0..endCutIndex) {

        // Check for forward index
        val whiteSpaceInForward = inputText[if (!validChar) currentIndex else endCutIndex] <= ' '

        if (!validChar) { // check starting index
            if (!whiteSpaceInForward) {
                startCutIndex = currentIndex
                validChar = true
            } else {
                // For all-whitespace input, startCutIndex ends at the length and endCutIndex at
                // length-1, so the trimmed text is empty. Empty input skips the loop and also
                // yields "".
                startCutIndex = currentIndex + 1
            }
            continue
        }
        // check ending index
        if (whiteSpaceInForward) {
            endCutIndex--
        } else {
            break
        }
    }

    // trim from Start to end index Eg: '  testing   ' → from 'ind=2' to 'ind=9'
    val text = inputText.subSequence(startCutIndex, endCutIndex + 1).toString()

    val spannableString = SpannableString(text)
    val uriString = getUriString(text)
    val customClickableSpan = CustomClickableSpan(uriString, uriHandler, fragmentActivity)

    //Since we need to set span for jaltatia:// only
    val startIndex = text.lowercase(Locale.getDefault()).indexOf(JALTATIA_URI_STRING)

    if (startIndex != -1) {
        val substringWithJaltatia = text.substring(startIndex)
        // Only a plain space ends the link. Tabs or newlines inside the trimmed text stay part of
        // it.
        val lastIndex = substringWithJaltatia.indexOf(' ')
        if (lastIndex == -1) {
            //no space till end
            spannableString.setSpan(customClickableSpan, startIndex, startIndex + substringWithJaltatia.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            spannableString.setSpan(customClickableSpan, startIndex, startIndex + lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }
    return spannableString
}

/**
 * This repeats the search in processJaltatiaUriInText, so the parsed URI and the span cover the same
 * substring. It falls back to the whole text when there is no match.
 */
private fun getUriString(text: String): String {
    val startIndex = text.lowercase(Locale.getDefault()).indexOf(JALTATIA_URI_STRING)
    if (startIndex == -1) {
        return text
    }
    val substringWithJaltatia = text.substring(startIndex)
    val lastIndex = substringWithJaltatia.indexOf(' ')
    return if (lastIndex == -1)
        text.substring(startIndex)
    else
        text.substring(startIndex, lastIndex + startIndex)
}
