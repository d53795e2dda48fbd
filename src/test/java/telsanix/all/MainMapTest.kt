/*
 * Signs in with a different city and firm passed to signIn. It checks that the map screen shows
 * its pickup and destination prompts and the no-geolocation notice, and no plugin error text.
 */
package telsanix.all

import com.calrarex.main.MainFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainMapTest : WithStandInServer() {
    @Test
    fun afterSignInTheMapScreenAsksWhereFromAndWhereTo() {
        val activity = AppScreen.start()
        // "Самара Трансфер" shows a Mapbox map.
        AppScreen.signIn(activity, server, "Самара", "Самара Трансфер", 202)
        AppScreen.settle(activity) { "Куда" in it }

        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is MainFragment)
        assertTrue(screen, listOf("Ваш адрес", "Укажите, откуда ехать", "Куда", "Нет доступа к геолокации").all { it in screen })
        assertFalse(screen, "There is no plugin" in screen)
    }
}
