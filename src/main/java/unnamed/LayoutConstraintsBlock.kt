/*
 * ConstraintLayout block that places an element 6 dp below the parent's top and 6 dp from the
 * anchor's absolute left edge. Because the edge is absolute, the placement stays the same under
 * right-to-left layout.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class LayoutConstraintsBlock(
    private val anchor: ConstrainedLayoutReference
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 6.dp)
        constrainAs.absoluteLeft.linkTo(anchor.absoluteLeft, margin = 6.dp)
    }
}
