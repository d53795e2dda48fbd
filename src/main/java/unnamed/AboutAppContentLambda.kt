/*
 * Compose content callback that calls the fragment's showAboutText with its stored view model,
 * changed value with lowest bit set, and defaults.
 */
package unnamed

import com.calrarex.aboutapp.AboutAppFragment

internal class AboutAppContentLambda(private val fragment: AboutAppFragment, private val aboutAppViewModel: Modifier2, private val changed: Int, private val defaults: Int) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, force: Int) {
        fragment.showAboutText(aboutAppViewModel, composer, changed or 1, defaults)
    }
}
