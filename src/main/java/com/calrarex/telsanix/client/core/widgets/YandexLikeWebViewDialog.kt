/*
 * Shows a web page or an inline HTML string inside a bottom sheet stretched to fill its parent,
 * with a title and a close button. Callers build the arguments with newInstance, and the argument
 * delegates read them back under the same TAG-prefixed keys. onViewCreated styles the sheet, loads
 * either the url or the html, and attaches the clients. Back presses and the close button first
 * step back through the page history and only then hide the sheet, and hiding hands ON_DISMISS to
 * setEmptyParcelableResult. For url pages, PermissionChromeClient turns microphone and camera
 * requests into runtime permission prompts and grants or denies them from the results.
 */
package com.calrarex.telsanix.client.core.widgets

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.telsanix.client.core.databinding.YandexLikeWebViewDialogBinding
import kotlinx.parcelize.Parcelize
import unnamed.DrawableSpec
import unnamed.Logger2
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.argument
import unnamed.nullableArgument
import unnamed.setEmptyParcelableResult
import unnamed.setSize
import telsanix.all.R

class YandexLikeWebViewDialog : YandexLikeBottomSheetDialog() {

    override fun getContentLayoutId(): Int =
        R.layout.yandex_like_web_view_dialog

    internal val binding: YandexLikeWebViewDialogBinding by viewBinding { _: YandexLikeWebViewDialog -> YandexLikeWebViewDialogBinding.bind(getChildView()) }

    private val title: String? by nullableArgument("$TAG::title")
    val allowRedirects: Boolean by argument("$TAG::allowRedirects", null)
    private val url: String? by nullableArgument("$TAG::url")
    private val html: String? by nullableArgument("$TAG::html")
    private val headers: Headers? by nullableArgument("$TAG::headers")

    /**
     * Built once on first use and then reused for the web view.
     */
    private val webViewClient by lazy { DialogWebViewClient(this) }

    /**
     * Steps back one page while the web view has history; the sheet is hidden only once there is
     * nothing left to go back to.
     */
    override fun onBackPressed(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            Logger2.logTa("Back press: enter previous page...")
        } else {
            Logger2.logTa("Back press: dismissing web view...")
            hide(true)
        }
        return false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setImageDrawable(
            DrawableSpec.ResourceIcon(
                R.drawable.ic_cross,
                R.color.colorBlack,
                DrawableSpec.IconSize.size24
            ).toDrawable()
        )
        binding.title.text = title

        // Stretches the sheet container to match its parent in both width and height.
        parentBinding.yandexLikeBottomsheetContainer.setSize(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.progressBar.visibility = View.VISIBLE
        sheetLocked = false
        // Runs when the base sheet reports it has been hidden, so every dismissal path hands
        // ON_DISMISS to setEmptyParcelableResult.
        hiddenListener = {
            setEmptyParcelableResult(
                ON_DISMISS
            )
        }
        // When both url and html are given, url wins. The zoom, storage and JavaScript settings
        // and the permission client apply only to this branch, so inline html runs with the web
        // view's default settings, where JavaScript is off.
        if (url != null) {
            Logger2.logTa("Loading url in $TAG: $url")
            // Missing headers become an empty map, so the page is requested with no extra headers.
            binding.webView.loadUrl(url.orEmpty(), headers?.map ?: emptyMap())
            binding.webView.settings.domStorageEnabled = true
            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.useWideViewPort = true
            binding.webView.settings.databaseEnabled = true
            binding.webView.settings.builtInZoomControls = true
            binding.webView.settings.displayZoomControls = false
            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webChromeClient = PermissionChromeClient()
        } else if (html != null) {
            // With a null base URL, relative links inside the html have nothing to resolve
            // against.
            binding.webView.loadDataWithBaseURL(null, html.orEmpty(), "text/html; charset=utf-8", null, null)
        }
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.defaultTextEncodingName = "utf-8"
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.closeContainer.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorWhite,
            radius = DrawableSpec.CornerRadii(
                topStart = dpToPx(12f),
                topEnd = dpToPx(12f),
            )
        ).toDrawable()
        binding.webViewContainer.background = DrawableSpec.RoundedShape(tintRes = R.color.colorWhite).toDrawable()
        // Goes through onBackPressed, so the close button also steps back through the page history
        // before it closes the sheet.
        binding.close.setOnClickListener {
            onBackPressed()
        }
    }

    private inner class PermissionChromeClient : WebChromeClient() {

        private var pendingRequest: PermissionRequest? = null
        /**
         * Receives one result per requested Android permission. The page's request is granted for
         * all its resources only if every permission came back granted; otherwise the whole
         * request is denied.
         */
        private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            pendingRequest?.let { permissionRequest ->
                if (results.values.all { granted -> granted }) {
                    permissionRequest.grant(permissionRequest.resources)
                } else {
                    permissionRequest.deny()
                }
            }
        }

        /**
         * Maps each requested web resource to an Android permission. For example, [AUDIO_CAPTURE,
         * VIDEO_CAPTURE] launches a prompt for [RECORD_AUDIO, CAMERA]. A null request or an empty
         * resource list returns before any prompt is launched.
         */
        override fun onPermissionRequest(request: PermissionRequest?) {
            Logger2.logTa("Received permission request in web view: resources: ${request?.resources.contentToString()}, origin ${request?.origin}")
            pendingRequest = request
            // web resources are mapped to the Android permissions they need
            val permissions = request?.resources
                ?.map { resource ->
                    when (resource) {
                        PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
                        PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
                        // Any other resource denies the whole request.
                        else -> {
                            request.deny()
                            pendingRequest = null
                            // Because map is inline, this return leaves onPermissionRequest
                            // itself, so no prompt is launched for a request with an unmapped
                            // resource.
                            return
                        }
                    }
                }
                ?.takeIf(List<String>::isNotEmpty)
                ?: return
            permissionLauncher.launch(permissions.toTypedArray())
        }
    }

    /**
     * Wraps the header map so it can be stored in the arguments Bundle as a Parcelable.
     */
    @Parcelize
    class Headers(
        val map: Map<String, String>
    ) : Parcelable

    companion object {

        /**
         * Returns an arguments Bundle, not a dialog. Null values are left out, so their
         * nullableArgument delegates read null, while allowRedirects is always written and
         * defaults to false.
         */
        fun newInstance(
            url: String? = null,
            html: String? = null,
            headers: Headers? = null,
            title: String? = null,
            allowRedirects: Boolean = false
        ) = Bundle().also {
            if (url != null) {
                it.putString("$TAG::url", url)
            }
            if (html != null) {
                it.putString("$TAG::html", html)
            }
            if (headers != null) {
                it.putParcelable("$TAG::headers", headers)
            }
            if (title != null) {
                it.putString("$TAG::title", title)
            }
            it.putBoolean("$TAG::allowRedirects", allowRedirects)
        }

        const val TAG = "YandexLikeWebViewDialog"

        /**
         * The key handed to setEmptyParcelableResult when the sheet is hidden.
         */
        const val ON_DISMISS = "$TAG::ON_DISMISS"
    }
}
