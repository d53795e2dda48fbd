package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A sheet over the screen showing the page at [url] in a web view (nothing for a null url); back or
 * a tap outside calls [onDismissAction].
 */
@Composable
fun BottomSheetWebViewDialog(modifier: Modifier = Modifier, url: String?, onDismissAction: () -> Unit) {
    Dialog(onDismissRequest = onDismissAction, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(modifier) {
            AndroidView(factory = { context ->
                WebView(context).apply {
                    webViewClient = WebViewClient()
                    url?.let { loadUrl(it) }
                }
            })
        }
    }
}
