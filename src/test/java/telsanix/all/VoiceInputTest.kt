/*
 * Registers a speech recognition service, signs in, opens search and taps the voice button, which
 * must open the voice dialog. A result is injected into the latest recognizer. The heard text must
 * fill the search field verbatim and produce the Баумана 12 suggestion. Picking that suggestion
 * must return to the map with the address.
 */
package telsanix.all

import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.EditText
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.core.widgets.voiceinput.YandexLikeVoiceInputDialog
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class VoiceInputTest : WithStandInServer() {
    @Test
    fun aSpokenAddressFillsTheSearchFieldAndIsFound() {
        // The activity starts first because the package manager is taken from it; the service is
        // registered before sign-in, ahead of the voice tap.
        val activity = AppScreen.start()
        // The device has a speech recognition service.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "speech"; name = "speech.Service" } },
        )
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        activity.findViewById<View>(R.id.where_to_background).performClick()
        AppScreen.settle(activity)

        activity.findViewById<View>(R.id.voiceInput).performClick()
        AppScreen.settle(activity) { "Назовите адрес" in it }
        assertTrue(AppScreen.destination(activity) is YandexLikeVoiceInputDialog)

        // RESULTS_RECOGNITION holds a list of candidates; a single entry makes the chosen text
        // unambiguous.
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("баумана 12")) }
        // getLatestSpeechRecognizer returns the most recently created recognizer, so the dialog
        // must have created one by now; triggerOnResults passes the bundle to its listener's
        // onResults.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        AppScreen.settle(activity) { "Казань, улица Баумана, 12" in it }
        assertTrue(AppScreen.destination(activity) is OneRowSearchFragment)
        // The field holds the heard words unchanged: lower-case and without the city.
        assertEquals("баумана 12", activity.findViewById<EditText>(R.id.second_input).text.toString())

        AppScreen.tap(activity, "Казань, улица Баумана, 12")
        AppScreen.settle(activity)
        val map = AppScreen.describe(activity)
        assertTrue(map, AppScreen.destination(activity) is MainFragment && "Казань, улица Баумана, 12" in map)
    }
}
