package unnamed

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.GravityCompat
import com.calrarex.main.MainFragment

/**
 * The buttons over the map: kind 0 opens the side menu, kind 1 opens the map type chooser in
 * place of its button.
 */
class MapButtonsClickListener(private val fragment: MainFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.rootBinding.navigationDrawer.openDrawer(GravityCompat.START)
            else -> {
                val selector = fragment.mapTypeSelector
                selector.setMapTypes(fragment.mainViewModel.mapTypes.value)
                fragment.mainBinding.mapTypeCardViewLayout.visibility = View.VISIBLE
                fragment.mainBinding.generalViewChooseMapTypeButton.visibility = View.INVISIBLE
                ObjectAnimator.ofFloat(fragment.mainBinding.mapTypeCardViewLayout, "alpha", 0f, 1f)
                    .setDuration(250)
                    .start()
            }
        }
    }
}
