/*
 * On each animation frame, passes the current value to the setter along with the velocity, which
 * valueSource converts from its vector form back into the value's own type.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import kotlin.jvm.internal.Lambda

class AnimateValueLambda(
    private val setter: (Any, Any) -> Unit,
    private val valueSource: TwoWayConverter<Any, AnimationVector>
) : Lambda<Unit>(1), Function1<AnimationScope<Any, AnimationVector>, Unit> {

    override fun invoke(animate: AnimationScope<Any, AnimationVector>) {
        setter(animate.value, valueSource.convertFromVector(animate.velocityVector))
    }
}
