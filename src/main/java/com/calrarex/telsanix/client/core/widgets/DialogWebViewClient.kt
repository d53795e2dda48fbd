/*
 * Ties the web view to its dialog's progress bar and link handling. A finished page or a
 * main-frame error hides the progress bar, and an error also shows a toast. tel: links go to the
 * phone action, and unless the dialog allows redirects, http and https links are opened outside
 * the web view.
 */
package com.calrarex.telsanix.client.core.widgets

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.view.isVisible
import unnamed.ExternalActions
import android.net.Uri

class DialogWebViewClient(val dialog: YandexLikeWebViewDialog) : WebViewClient() {

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (dialog.isAdded.not()) return
        // Failed subresources are ignored, and a null request still counts as the main frame.
        if (request?.isForMainFrame == false) return
        dialog.binding.progressBar.isVisible = false
        Toast.makeText(dialog.view?.context, "Error", Toast.LENGTH_LONG).show()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (dialog.isAdded.not()) return
        dialog.binding.progressBar.isVisible = false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (dialog.isAdded.not()) return false

        url ?: return false
        if (url.startsWith("tel:")) {
            val phoneNumber = url.replace("tel:", "")
            dialog.activity?.let {
                ExternalActions.callPhone(it, phoneNumber)
            }
            return true
        }
        if (dialog.allowRedirects) return false
        // Returns true only for http and https links, keeping the web view where it is while the
        // link opens externally; any other scheme returns false and loads in place.
        return (url.startsWith("http://") || url.startsWith("https://")).also { isForbiddenWebPage ->
            if (isForbiddenWebPage) {
                dialog.view?.context?.let {
                    ExternalActions.openUri(it, Uri.parse(url), null)
                }
            }
        }
    }
}
