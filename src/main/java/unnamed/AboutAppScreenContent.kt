/*
 * Holds arguments and, when invoked as a composable lambda, forwards them to
 * AboutAppFragment.showRateAppButton.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.calrarex.aboutapp.AboutAppFragment

class AboutAppScreenContent(
    val fragment: AboutAppFragment,
    val modifier: Modifier,
    val versionName: String,
    val changed: Int,
    val default: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Ignores changedFlags, passing the stored changed value with its lowest bit set.
        AboutAppFragment.showRateAppButton(fragment, modifier, versionName, composer, changed or 1, default)
    }
}
