/*
 * Checks that the side menu's news item shows an unread count and that reading one news entry
 * lowers it by one. menuTexts collects the menu's row texts from the whole window, and newsItem
 * polls those texts while the app settles, because the count may arrive after the map is shown.
 * The test signs in, waits for the map, reads the count, opens one entry, returns to the map and
 * reads the count again.
 */
package telsanix.all

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu
import unnamed.DrawerMenuView

@RunWith(RobolectricTestRunner::class)
class NewsBadgeTest : WithStandInServer() {
    /**
     * Walks the tree depth-first: a DrawerMenuView stops the descent and yields the TextViews of
     * its first child, other groups join their children's lists, and leaf views give an empty
     * list. A row that is not a TextView makes the cast throw.
     */
    private fun menuTexts(view: View): List<String> = when (view) {
        is DrawerMenuView -> (0 until (view.getChildAt(0) as ViewGroup).childCount).map { ((view.getChildAt(0) as ViewGroup).getChildAt(it) as TextView).text.toString() }
        is ViewGroup -> (0 until view.childCount).flatMap { menuTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Checks up to 300 times with 500 ms settles in between, about 150 s in all. If the label
     * never shows, it returns the first row that starts with "Новости", so the assertion reports
     * the real text; first throws if there is no such row.
     */
    private fun newsItem(activity: TelsaNixAppActivity, expected: String): String {
        repeat(300) {
            if (expected in menuTexts(activity.window.decorView)) return expected
            AppScreen.settle(activity, java.time.Duration.ofMillis(500))
        }
        return menuTexts(activity.window.decorView).first { it.startsWith("Новости") }
    }

    @Test
    fun theSideMenuCountsTheUnreadNewsTheSocketTellsOf() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        assertEquals("Новости  2", newsItem(activity, "Новости  2"))

        AppScreen.openMenuItem(activity, DrawerMenu.Item.News)
        AppScreen.tap(activity, "Работаем в праздники")
        AppScreen.settle(activity)
        AppScreen.backToMap(activity)
        // Opening one entry must drop the badge from 2 to 1.
        assertEquals("Новости  1", newsItem(activity, "Новости  1"))
    }
}
