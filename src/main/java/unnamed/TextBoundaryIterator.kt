/*
 * Computes text ranges offset from a position by the node's height, for stepping backwards or
 * forwards through laid-out text. Both directions turn the height into a horizontal shift from the
 * line's left edge and map it to a text offset through the layout result. That offset is then
 * snapped with getLineBoundary. layoutResult and node are lateinit and must be set before either
 * range method runs.
 */
package unnamed

import android.graphics.Rect
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class TextBoundaryIterator : AbstractTextIterator() {

    lateinit var layoutResult: TextLayoutResult
    lateinit var node: TextNode

    private val tempRect = Rect()

    override fun getPreviousBoundaryRange(startPos: Int): IntArray? {
        if (text.isEmpty()) return null
        if (startPos <= 0) return null

        // A bounds lookup that throws IllegalStateException yields no range instead of
        // propagating.
        val rectSize = try {
            val bounds = node.bounds
            (bounds.bottom - bounds.top).roundToInt()
        } catch (exception: IllegalStateException) {
            return null
        }

        // Positions past the end are clamped, so startPos 50 on a 40-character text reads from 40.
        val endPosition = min(startPos, text.length)
        val line = layoutResult.lineForOffset(endPosition)
        val lineLeftPosition = layoutResult.lineLeft(line) - rectSize
        var startPosition = if (lineLeftPosition > 0) layoutResult.offsetForHorizontal(lineLeftPosition) else 0
        if (endPosition == text.length && startPosition < line)
            startPosition++

        startPosition = getLineBoundary(startPosition, rtlDirection)

        return createRange(startPosition, endPosition)
    }



    override fun getNextBoundaryRange(startPos: Int): IntArray? {
        if (text.isEmpty()) return null
        if (startPos >= text.length) return null

        val rectSize = try {
            val bounds = node.bounds
            (bounds.bottom - bounds.top).roundToInt()
        } catch (exception: IllegalStateException) {
            return null
        }

        val startPosition = max(startPos, 0)

        val line = layoutResult.lineForOffset(startPosition)
        val lineRightPosition = layoutResult.lineLeft(line) + rectSize
        val endPosition = if (lineRightPosition < layoutResult.lineLeft(layoutResult.multiParagraph.lineCount - 1))
            layoutResult.offsetForHorizontal(lineRightPosition)
        else
            layoutResult.multiParagraph.lineCount

        // The end is snapped to a line boundary from the character before it, then made exclusive
        // by adding one.
        return createRange(startPosition, getLineBoundary(endPosition - 1, ltrDirection) + 1)
    }


    // Last index of the line when its paragraph runs in the given direction, otherwise its first index
    fun getLineBoundary(line: Int, direction: TextDirection) = if (direction == layoutResult.lineDirection(layoutResult.lineOfOffset(line))) layoutResult.lineEnd(layoutResult.lineOfOffset(line), false) - 1 else layoutResult.lineStart(layoutResult.lineOfOffset(line))


    companion object {
        val rtlDirection = TextDirection.Rtl
        val ltrDirection = TextDirection.Ltr

        private var sInstance: TextBoundaryIterator? = null
    }

}
