/*
 * Opens the language popup from the sign-in sheet, clicks its first row, and checks that the popup
 * closes and the selected language becomes ru.
 */
package telsanix.all

import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ResourcesContainer

@RunWith(RobolectricTestRunner::class)
class LanguagePopupTest : WithStandInServer() {
    @Test
    fun theSignInSheetsLanguagePopupClosesOnTheChosenLanguageAndSetsIt() {
        val activity = AppScreen.start()
        AppScreen.chooseKazanExpress(activity)

        activity.findViewById<android.view.View>(R.id.languageChange).performClick()
        AppScreen.settle(activity)
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView as RecyclerView
        // Measuring and laying out the list by hand gives the RecyclerView attached holders;
        // without a layout pass findViewHolderForAdapterPosition(0) returns null and the !!
        // throws.
        list.measure(0, 0)
        list.layout(0, 0, 600, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertFalse(popup.isShowing)
        assertEquals("ru", ResourcesContainer.selectedLanguage.value.code)
    }
}
