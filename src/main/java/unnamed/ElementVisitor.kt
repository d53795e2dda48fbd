/*
 * Defines a visitor with one callback per element kind: pointer, command, text input, key event
 * and focus. The companion exposes each callback as a function value taking the visitor and the
 * element, so callers can hold the dispatch as a plain function.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ElementVisitor {

    fun onPointer(modifier: Modifier2)

    fun onCommand(command: DensityConverter)

    fun onTextInput(segment: SegmentProcessor)

    fun onKeyEvent(event: Modifier)

    fun onFocus(geometry: Geometry2)

    companion object {
        val defaultSpec = ModifierChain.factory

        // Each of these lambdas only forwards to the matching method and holds no state of its
        // own.
        val pointerVisitor: (ElementVisitor, Modifier2) -> Unit = { visitor, pointer ->
            visitor.onPointer(pointer)
        }

        val commandVisitor: (ElementVisitor, DensityConverter) -> Unit = { visitor, command ->
            visitor.onCommand(command)
        }

        val textVisitor: (ElementVisitor, SegmentProcessor) -> Unit = { visitor, segment ->
            visitor.onTextInput(segment)
        }

        val keyVisitor: (ElementVisitor, Modifier) -> Unit = { visitor, event ->
            visitor.onKeyEvent(event)
        }

        val focusVisitor: (ElementVisitor, Geometry2) -> Unit = { visitor, geometry ->
            visitor.onFocus(geometry)
        }
    }
}
