/*
 * Clickable text span holding a URI string; each tap reparses it with Uri.parse and passes the
 * result and the stored activity to the handler.
 */
package com.jaltatia.android.flare.uri

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity

internal class CustomClickableSpan(private val uriString: String, private val uriHandler: UriHandler, private val fragmentActivity: FragmentActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        uriHandler.processJaltatiaUri(Uri.parse(uriString), fragmentActivity)
    }
}
