/*
 * Hosts an Android WebView in Compose and keeps it in step with a WebViewState and a
 * WebViewNavigator. The factory creates the view once and stores it in a state holder. That holder
 * drives the back handler, the navigation-event loop and the dispose callback. Each update pass
 * loads the state's content and copies the view's back and forward availability to the navigator.
 */
package unnamed

import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    navigator: WebViewNavigator = rememberCoroutineScope().let { scope ->
        remember(scope) { WebViewNavigator(scope) }
    },
    onCreated: (WebView) -> Unit = { },
    onDispose: (WebView) -> Unit = { },
    client: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
    chromeClient: AccompanistWebChromeClient = remember { AccompanistWebChromeClient() }
) {
    val webViewHolder = remember { mutableStateOf<WebView?>(null) }
    // Back presses are captured only when requested and the navigator reports that the view can go
    // back, which the update block sets after each pass.
    val canBackPress = captureBackPresses && navigator.canGoBack

    BackHandler(enabled = canBackPress) {
        webViewHolder.value?.goBack()
    }

    // Keyed on the view and the navigator, so the loop restarts once the factory stores the view
    // or the navigator changes; while no view exists it does nothing.
    LaunchedEffect(webViewHolder.value, navigator) {
        val view = webViewHolder.value ?: return@LaunchedEffect
        // Does not return; handles navigation events for the current view
        navigator.handleNavigationEvents(view)
    }

    // Keeps the dispose callback current without restarting the effect below when the caller
    // passes a new lambda.
    val currentOnDispose by rememberUpdatedState(newValue = onDispose)

    webViewHolder.value?.let { view ->
        DisposableEffect(view) {
            onDispose {
                currentOnDispose(view)
            }
        }
    }

    client.state = state
    client.navigator = navigator
    chromeClient.state = state

    val isInspection = LocalInspectionMode.current

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                onCreated(this)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                webChromeClient = chromeClient

                webViewClient = client

                webViewHolder.value = this
            }
        },
        modifier = modifier,
        update = { view ->
            if (isInspection) return@AndroidView
            when (val currentState = state.content) {
                is WebContent.Url -> if (currentState.url.isNotEmpty() &&
                    currentState.url != view.url
                ) {
                    // A URL is loaded only when it is non-empty and differs from the view's
                    // current URL, whereas data content is reloaded on every update pass.
                    view.loadUrl(currentState.url, currentState.additionalHttpHeaders.toMutableMap())
                }
                is WebContent.Data ->
                    view.loadDataWithBaseURL(
                        currentState.baseUrl,
                        currentState.data,
                        null,
                        "utf-8",
                        null
                    )
                else -> {}
            }

            navigator.canGoBack = view.canGoBack()
            navigator.canGoForward = view.canGoForward()
        },
    )
}

/**
 * Headers carry over only from existing URL content; for data or other content the new URL gets an
 * empty header map.
 */
fun WebContent.withUrl(url: String): WebContent.Url = when (this) {
    is WebContent.Url -> WebContent.Url(url, additionalHttpHeaders)
    else -> WebContent.Url(url, emptyMap())
}
