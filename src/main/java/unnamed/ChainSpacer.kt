package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

/** An empty square of [size] standing as [ref] in a chain, to keep its neighbours apart. */
@Composable
fun ConstraintLayoutScope.ChainSpacer(ref: ConstrainedLayoutReference, size: Dp) {
    Spacer(Modifier.constrainAs(ref) {}.size(size))
}
