/*
 * Marker interface that extends AnimationSpec without adding any members.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec

interface FiniteAnimationSpec<T> : AnimationSpec<T>
