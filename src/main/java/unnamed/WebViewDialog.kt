/*
 * Shows web content, loaded from a URL with optional headers or from inline HTML, in a bottom
 * sheet with a black header, a close button and an optional title. BottomSheetWebViewDialog opens
 * the sheet and passes its state and a composition-bound coroutine scope to DialogContent.
 * DialogContent lays out the header in a ConstraintLayout, then calls DialogWebView anchored below
 * the close button. DialogWebView builds the web view state and clients, hides its spinner once a
 * page loads or fails, and answers page permission requests through a runtime permission launcher.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.PermissionRequest
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry point for the dialog; the remembered scope lets the close button launch state.hide() in a
 * coroutine that is cancelled when the dialog leaves composition.
 */
@Suppress("FunctionName")
@Composable
fun BottomSheetWebViewDialog(
    modifier: Modifier = Modifier,
    url: String? = null,
    html: String? = null,
    headers: Map<String, String>? = null,
    title: String? = null,
    dismissOnBack: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    Logger.log("BottomSheetWebViewDialog recomposition")
    val scope: CoroutineScope = rememberCoroutineScope()
    // The sheet itself never closes on back press or outside taps; dismissOnBack is only passed on
    // to the web view client.
    BottomSheetDialog(
        modifier,
        Modifier.fillMaxWidth(),
        onDismiss,
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    ) { state ->
        ConstraintLayout(modifier.fillMaxWidth()) {
            DialogContent(scope, state, title, url, html, headers, dismissOnBack)
        }
    }
}

/**
 * Places the web view below reference with a loading spinner over it; if both url and html are
 * null, nothing is drawn.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ConstraintLayoutScope.DialogWebView(
    reference: ConstrainedLayoutReference,
    html: String?,
    url: String?,
    dismissOnBack: Boolean,
    headers: Map<String, String>?,
) {
    Logger.log("DialogWebView recomposition")
    if (html == null && url == null) return
    val (progressRef, webViewRef) = createRefs()
    val context = LocalContext.current
    // Starts true so the spinner shows until the client reports a loaded page or an error; nothing
    // here sets it back to true.
    val showLoading = remember { mutableStateOf(true) }
    // Web view state
    val state = when {
        // A non-null url wins over html, and a missing headers map becomes empty so the request
        // carries no extra headers.
        url != null -> rememberWebViewState(url, headers ?: emptyMap())
        html != null -> rememberWebViewStateWithHTMLData(html, null)
        else -> throw IllegalStateException("Unreachable")
    }
    // Web view client
    val onPageLoaded = remember(showLoading) { { showLoading.value = false } }
    val webViewClient = DialogWebViewClient(
        onPageLoaded,
        { message: String ->
            showLoading.value = false
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        },
        context,
        dismissOnBack,
    )
    // Web chrome client; page permission requests are forwarded to the runtime permission launcher
    val permissionRequest = remember { mutableStateOf<PermissionRequest?>(null) }
    val permissionContract = ActivityResultContracts.RequestMultiplePermissions()
    // Grants every resource the stored page request asked for only when each runtime permission
    // came back true, and denies it on any refusal. An empty result map counts as all granted, and
    // nothing happens if no request is stored.
    val onPermissionResult = remember<(Map<String, Boolean>) -> Unit>(permissionRequest) {
        { results: Map<String, Boolean> ->
            if (results.all { it.value }) permissionRequest.value?.let { request -> Handler(Looper.getMainLooper()).post { request.grant(request.resources) } }
            else permissionRequest.value?.let { request -> Handler(Looper.getMainLooper()).post { request.deny() } }
        }
    }
    val permissionLauncher = rememberLauncherForActivityResult(permissionContract, onPermissionResult)
    // The chrome client and onPermissionResult share permissionRequest, so whatever request that
    // holder contains when the launcher returns is the one answered.
    val chromeClient = WebPermissionChromeClient(permissionLauncher, permissionRequest)
    // Initializing webview
    WebView(
        state = state,
        modifier = Modifier.constrainAs(
            webViewRef,
            remember<ConstrainScope.() -> Unit>(reference) {
                {
                    // The web view starts 6 dp under the bottom of reference, which DialogContent
                    // passes as the close button, and stretches across the horizontal constraints.
                    top.linkTo(reference.bottom, 6.dp)
                    centerHorizontallyTo(parent)
                    width = Dimension.fillToConstraints
                }
            },
        ),
        onCreated = { view ->
            // Additional webView settings
            if (url != null) {
                // JavaScript, storage and zoom are enabled only for URL content; inline HTML runs
                // with WebView defaults, which keep JavaScript off.
                Logger.log("Loading url: $url")
                view.settings.let {
                    it.domStorageEnabled = true
                    it.loadWithOverviewMode = true
                    it.useWideViewPort = true
                    it.databaseEnabled = true
                    it.builtInZoomControls = true
                    it.displayZoomControls = false
                    it.setSupportZoom(true)
                    it.javaScriptEnabled = true
                }
                view.webChromeClient = chromeClient
            }
            view.webViewClient = webViewClient
            view.settings.defaultTextEncodingName = "utf-8"
            view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        },
        // WebView sets its clients after onCreated, so these are the ones it keeps.
        client = webViewClient,
        chromeClient = chromeClient,
    )
    // Loading indicator
    if (showLoading.value)
        // Centred only horizontally on the web view, and removed once showLoading turns false.
        CircularProgressIndicator(
            modifier = Modifier.constrainAs(
                progressRef,
                remember<ConstrainScope.() -> Unit>(webViewRef) { { centerHorizontallyTo(webViewRef) } },
            ).wrapContentSize(),
            color = Color.White,
        )
}

/**
 * Builds the sheet's header and then the web view beneath it, all positioned by references created
 * in this ConstraintLayout scope.
 */
@Composable
fun ConstraintLayoutScope.DialogContent(
    coroutineScope: CoroutineScope,
    state: BottomSheetDialogState,
    title: String?,
    url: String? = null,
    html: String? = null,
    headers: Map<String, String>? = null,
    dismissOnBack: Boolean = false,
) {
    val (dividerRef, closeButtonRef, headerRef, titleRef) = createRefs()
    // Header background with rounded top corners
    Spacer(
        Modifier.clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(Color.Black)
            .fillMaxSize()
            .constrainAs(headerRef, remember<ConstrainScope.() -> Unit>(dividerRef) { { top.linkTo(dividerRef.bottom) } })
    )
    // Declared after the Spacer, so it is drawn above the header background, which hangs from its
    // bottom edge.
    Divider(Modifier.constrainAs(dividerRef) { top.linkTo(parent.top) })
    // Tapping the close button hides the sheet through its state in the remembered scope instead
    // of calling onDismiss directly.
    FloatingActionButton(
        onClick = remember<() -> Unit>(state) { { coroutineScope.launch { state.hide() } } },
        modifier = Modifier.constrainAs(
            closeButtonRef,
            remember<ConstrainScope.() -> Unit>(headerRef) {
                {
                    // Pinned to the header's top-end corner; its 44 dp height matches the title so
                    // both share one row.
                    top.linkTo(headerRef.top)
                    end.linkTo(headerRef.end)
                }
            },
        ).height(44.dp),
        backgroundColor = Color(0xFFD0D0D0),
    ) {
        Icon(Icons.Filled.Close, contentDescription = null)
    }
    // Null, empty or whitespace-only titles leave the header with only the close button.
    if (!title.isNullOrBlank()) {
        val titleStyle = appTextStyle(FontWeight.Bold)
        Text(
            text = title,
            modifier = Modifier.constrainAs(
                titleRef,
                remember<ConstrainScope.() -> Unit>(headerRef) {
                    {
                        top.linkTo(headerRef.top)
                        centerHorizontallyTo(headerRef)
                    }
                },
            ).height(44.dp),
            textAlign = TextAlign.Center,
            style = titleStyle,
        )
    }
    // Anchoring to closeButtonRef puts the web content under the close button rather than under
    // the title.
    DialogWebView(closeButtonRef, html, url, dismissOnBack, headers)
}
