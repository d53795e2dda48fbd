package telsanix.all

import android.view.View
import android.webkit.WebView
import com.calrarex.payments.methodselector.MenuPaymentsFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeWebViewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DrawerMenu
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CardAddingTest : WithStandInServer() {
    @Test
    fun theCardBoundOnTheServersPageShowsInTheMenuOnceThePageIsClosed() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        AppScreen.openMenuItem(activity, DrawerMenu.Item.Payments)

        AppScreen.tap(activity, "Добавить карту")
        AppScreen.settle(activity) { AppScreen.destination(activity) is YandexLikeWebViewDialog }
        val dialog = AppScreen.destination(activity) as YandexLikeWebViewDialog
        val webView = dialog.requireView().findViewById<WebView>(R.id.webView)
        val page = shadowOf(webView).lastLoadedUrl
        // The page must come from the local server on the port it is listening on.
        assertTrue(page, page.startsWith("http://127.0.0.1:${server.port}/card/add/"))

        // The client submits the page's form, as the web view would: a form that posts stays in the
        // dialog (a GET one is a link the dialog hands to the browser), and the page loads.
        val form = URL(page).readText()
        assertTrue(form, "method=\"post\"" in form)
        // The form's action is found with a regex and resolved against the page URL, so a relative
        // action works; the !! fails the test if the form has no action.
        val submitted = URL(URL(page), Regex("action=\"([^\"]+)\"").find(form)!!.groupValues[1])
        val post = (submitted.openConnection() as HttpURLConnection).apply { requestMethod = "POST"; doOutput = true }
        // The body is sent as form fields, and the page that comes back must report the card as
        // bound.
        post.outputStream.use { it.write("number=4111111111111111".toByteArray()) }
        assertTrue(post.inputStream.reader().readText().contains("Карта привязана"))
        // onPageFinished is called by hand with the submitted URL, as the web view would call it
        // after that page loaded.
        shadowOf(webView).webViewClient.onPageFinished(webView, submitted.toString())
        dialog.requireView().findViewById<View>(R.id.close).performClick()
        AppScreen.settle(activity) { "**** 1111" in it }

        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is MenuPaymentsFragment && "**** 1111" in screen)
        // Exactly one card is bound on the server, and its mask ends with the last four digits of
        // the number that was sent.
        assertEquals(listOf("**** 1111"), server.firmPayments.cards(account).map { it.mask })
    }
}
