package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Links each side of the child to the same side of [anchor], all but [except]. */
fun ConstrainScope.linkAllTo(anchor: ConstrainedLayoutReference, except: Edge? = null) {
    if (except == null) linkAllToExcept(anchor) else linkAllToExcept(anchor, except)
}

/** Links each side of the child to the same side of [anchor], all but the [except] ones. */
fun ConstrainScope.linkAllToExcept(anchor: ConstrainedLayoutReference, vararg except: Edge) {
    if (Edge.Top !in except) top.linkTo(anchor.top)
    if (Edge.Bottom !in except) bottom.linkTo(anchor.bottom)
    if (Edge.Start !in except) start.linkTo(anchor.start)
    if (Edge.End !in except) end.linkTo(anchor.end)
}
