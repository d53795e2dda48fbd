/*
 * Composes selection handles for a text field and tests whether one is visible.
 * TextFieldSelectionHandle remembers a drag observer and passes the handle position
 * manager.j(isStartHandle) to j9.c. It also registers itself so it can be composed again.
 * isHandleVisible clips the field's layout bounds to the root and passes the result through root.y
 * and coordinates.v. It then checks that the handle position lies inside the resulting box.
 */
package unnamed

fun TextFieldSelectionHandle(
    isStartHandle: Boolean,
    direction: i24,
    manager: az4,
    composer: xa0,
    changed: Int
) {
    val handleComposer = composer.x(-1344558920)
    // Remembered drag observer, recreated when the handle side or the manager changes.
    handleComposer.f(511388516)
    // The non-short-circuit or makes both K calls run every time, even when the first already
    // returns true.
    val invalid = handleComposer.K(isStartHandle) or handleComposer.K(manager)
    var remembered = handleComposer.g()
    // A new zy4 is also built when the stored value is the xa0.a.b marker, and it is then handed
    // to y.
    if (invalid || remembered === xa0.a.b) {
        remembered = zy4(manager, isStartHandle)
        handleComposer.y(remembered)
    }
    handleComposer.E()
    // The cast assumes the remembered value is a dx4; any other stored type throws
    // ClassCastException.
    val cls = remembered as dx4
    val handleReferencePoint = manager.j(isStartHandle)
    val handlesCrossed = j05.h(manager.k().b_3)
    // Apply pointer input related modifiers to the handle layout.
    val selectionHandleInfoKey = au4.a(hy2.a, cls) {
        fb.A(rl2(this, cls, null))
    }
    // Example: changed = 5 gives flags = 40, so j9.c receives 0x30000 or 0x20 or 0, which is
    // 0x30020.
    val flags = changed shl 3
    j9.c(
        handleReferencePoint,
        isStartHandle,
        direction,
        handlesCrossed,
        selectionHandleInfoKey,
        null,
        handleComposer,
        0x30000 or (flags and 0x70) or (flags and 0x380)
    )
    // Lets the scope call this handle again on recomposition.
    handleComposer.M()?.a { nextComposer: xa0, _: Int ->
        TextFieldSelectionHandle(isStartHandle, direction, manager, nextComposer, changed or 1)
    }
}

fun isHandleVisible(manager: az4, isStartHandle: Boolean): Boolean {
    // Returns false early when manager.d or its f coordinates are missing, so a field that has not
    // been laid out shows no handle.
    val state = manager.d ?: return false
    val coordinates = state.f ?: return false
    val root = MiscUtils.getRootNode(coordinates)
    val layoutBounds = MiscUtils.getLayoutBounds(coordinates)
    // The root size is packed in root.b(): the width is the high 32 bits, and the height comes
    // from c42.b.
    val rootWidth = (root.b() shr 32).toInt().toFloat()
    val rootHeight = c42.b(root.b()).toFloat()
    // Clamping keeps the box inside the root. Example: a root 100 wide with bounds from -20 to 150
    // gives left 0 and right 100.
    val clampedLeft = layoutBounds.a.coerceIn(0f, rootWidth)
    val clampedTop = layoutBounds.b.coerceIn(0f, rootHeight)
    val clampedRight = layoutBounds.c.coerceIn(0f, rootWidth)
    val clampedBottom = layoutBounds.d.coerceIn(0f, rootHeight)
    // If the box collapses on either axis, az3.e is used and no corners are mapped. For example,
    // bounds lying wholly left of the root clamp both sides to 0.
    val rootIntersection = if (clampedLeft == clampedRight || clampedTop == clampedBottom) {
        az3.e
    } else {
        // All four corners go through root.y, and the min and max of their coordinates form the
        // box. The box therefore stays axis-aligned in whatever order the mapped corners come.
        val cornerTopLeft = root.y(a46.a(clampedLeft, clampedTop))
        val cornerTopRight = root.y(a46.a(clampedRight, clampedTop))
        val cornerBottomRight = root.y(a46.a(clampedRight, clampedBottom))
        val cornerBottomLeft = root.y(a46.a(clampedLeft, clampedBottom))
        az3(
            minOf(
                x73.d(cornerTopLeft),
                x73.d(cornerTopRight),
                x73.d(cornerBottomLeft),
                x73.d(cornerBottomRight)
            ),
            minOf(
                x73.e(cornerTopLeft),
                x73.e(cornerTopRight),
                x73.e(cornerBottomLeft),
                x73.e(cornerBottomRight)
            ),
            maxOf(
                x73.d(cornerTopLeft),
                x73.d(cornerTopRight),
                x73.d(cornerBottomLeft),
                x73.d(cornerBottomRight)
            ),
            maxOf(
                x73.e(cornerTopLeft),
                x73.e(cornerTopRight),
                x73.e(cornerBottomLeft),
                x73.e(cornerBottomRight)
            )
        )
    }
    // Only the top-left and bottom-right corners of that box pass through coordinates.v to form
    // boundingBox.
    val topLeft = coordinates.v(
        a46.a(
            rootIntersection.a,
            rootIntersection.b
        )
    )
    val bottomRight = coordinates.v(
        a46.a(
            rootIntersection.c,
            rootIntersection.d
        )
    )

    val boundingBox = az3(
        x73.d(topLeft),
        x73.e(topLeft),
        x73.d(bottomRight),
        x73.e(bottomRight)
    )
    val handlePosition = manager.j(isStartHandle)
    // The test is inclusive on every edge, so a handle lying exactly on the border counts as
    // visible.
    return x73.d(handlePosition) >= boundingBox.a &&
        x73.d(handlePosition) <= boundingBox.c &&
        x73.e(handlePosition) >= boundingBox.b &&
        x73.e(handlePosition) <= boundingBox.d
}
