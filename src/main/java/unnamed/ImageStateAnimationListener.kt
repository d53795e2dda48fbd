/*
 * Animator listener that acts only when an animation ends. It then shows the button's state icon
 * at index and fades the button in from 0 to 1 over 200 ms. That fade is stored as the button's
 * currentAnimator; start, cancel and repeat do nothing.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import com.calrarex.telsanix.client.core.widgets.AlphaUpdateListener
import com.calrarex.telsanix.client.core.widgets.MultipleStateImageButton

class ImageStateAnimationListener(private val button: MultipleStateImageButton, private val index: Int?) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // index must be non-null here, or this throws NullPointerException; it must also be a
        // valid position in stateIcons.
        var newDrawable = button.stateIcons[index!!].toDrawable()
        button.setImageDrawable(newDrawable)
        val fadeAnimation = ValueAnimator.ofFloat(0.0f, 1.0f)
        fadeAnimation.addUpdateListener(AlphaUpdateListener(button))
        fadeAnimation.setDuration(200)
        fadeAnimation.start()
        var imageButton = button
        imageButton.currentAnimator = fadeAnimation
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
