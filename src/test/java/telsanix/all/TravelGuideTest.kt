/*
 * Opens the travel guide from the side menu, which loads a web dialog. The test then replays the
 * web view's last URL with its extra headers and again without them. The page must contain the
 * guide text only when the headers are sent. A plain request must get 401, so the token travels in
 * the headers, not in the URL.
 */
package telsanix.all

import android.view.View
import android.webkit.WebView
import com.calrarex.telsanix.client.core.widgets.YandexLikeWebViewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TravelGuideTest : WithStandInServer() {
    @Test
    fun theSideMenusTravelGuideOpensTheFirmsPageWithTheSessionsToken() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        val item = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches text as a case-insensitive substring, and single requires
        // exactly one menu view to match.
        activity.findViewById<View>(R.id.navigation_menu).findViewsWithText(item, "Путеводитель", View.FIND_VIEWS_WITH_TEXT)
        item.single().performClick()
        AppScreen.settle(activity) { AppScreen.destination(activity) is YandexLikeWebViewDialog }
        val webView = AppScreen.destination(activity)!!.requireView().findViewById<WebView>(R.id.webView)
        val page = shadowOf(webView).lastLoadedUrl
        // The page is fetched as the web view would, with the headers it was given.
        val guide = URL(page).openConnection() as HttpURLConnection
        shadowOf(webView).lastAdditionalHttpHeaders.forEach(guide::setRequestProperty)
        assertTrue(page, guide.inputStream.reader().readText().contains("Путеводитель по городу Казань"))
        // A new connection without setRequestProperty shows that the URL alone is refused.
        assertEquals(401, (URL(page).openConnection() as HttpURLConnection).responseCode)
    }
}
