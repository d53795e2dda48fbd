package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities: they keep the listeners told which page is shown, and hear when a screen
 * transition ends.
 */
abstract class BaseActivity : AppCompatActivity() {
    val indexObservers = mutableListOf<(Int) -> Unit>()

    abstract fun onTransitionEnd()
}
