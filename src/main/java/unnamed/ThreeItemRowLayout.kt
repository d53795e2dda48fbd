/*
 * Lays out four children: the first sets the size of the whole area, and the other three are
 * placed over it. The second child sits at the top edge and the third is centered along the
 * bottom. The second child is centered horizontally in mode 0; in any other mode it is aligned to
 * the end.
 */
package unnamed

import kotlin.math.roundToInt

internal class ThreeItemRowLayout(
    private val spacing: ValueState<Float>,
    private val mode: Int
) : SegmentProcessor {

    override fun createSample(
        segment: SampleSource,
        measurables: List<Sample>,
        data: Long
    ): SampleResult {

        // The main child is measured with the incoming constraints, and its size becomes the size
        // of the whole layout.
        val main = measurables.first().measure(data)

        return segment.layout(main.measuredWidth, main.measuredHeight) {
            place(main, 0, 0)

            // The remaining children are measured with no minimum size. At least three must follow
            // the main child, or the indexing below throws.
            val inOrder = measurables.drop(1).map {
                it.measure(copyConstraints(data, minWidth = 0, minHeight = 0))
            }

            val one = inOrder[0]
            val two = inOrder[1]
            val three = inOrder[2]

            val spacing = spacing.value.roundToInt()

            place(one, 0, spacing)

            // Mode 0 centers the second item; any other mode aligns it to the end, inset by the default spacing
            var twoPosX: Int
            when(mode){
                0 -> {
                    // For example, a main width of 200 and a second-item width of 40 give x = 80.
                    twoPosX = (main.measuredWidth - two.measuredWidth) / 2
                }
                else -> {
                    twoPosX = main.measuredWidth - two.measuredWidth
                    twoPosX -= segment.roundToPx(Spacing.DEFAULT) }
            }

            // Centers the second child vertically on the spacing line: spacing 16 and height 10
            // give y = 11.
            val twoPosY = spacing - two.measuredHeight/2

            place(two, twoPosX, twoPosY)
            // The third child is centered horizontally, with its bottom edge on the main child's
            // bottom edge.
            place(three, (main.measuredWidth - three.measuredWidth) / 2, main.measuredHeight - three.measuredHeight)
        }
    }

}
