package unnamed

/**
 * Adjusts a text selection, for example to whole characters, words or paragraphs.
 */
fun interface SelectionAdjustment {
    /**
     * Computes the adjusted selection.
     *
     * @param textLayoutState the information of the text layout.
     * @param newPosition the selection to adjust.
     * @param isStartHandle true if the start handle is moved, false if the end handle is moved.
     * @param previousSelection the previously adjusted selection, or null.
     *
     * @return the adjusted selection.
     */
    fun adjust(
        textLayoutState: TextLayoutState,
        newPosition: TextRange,
        isStartHandle: Boolean,
        previousSelection: TextRange?
    ): TextRange

    class SelectionAdjustments {

        companion object {
            /**
             * No selection adjustment will be performed with this selection adjustment.
             */
            val noneAdjustment = SelectionAdjustment { layout, offset, _, previousSelection ->
                return@SelectionAdjustment offset
            }
            /**
             * A collapsed range is handed to collapsedRange, with the direction taken from the
             * previous selection or false when there is none. A non-collapsed range is returned
             * unchanged.
             */
            val characterAdjustment = SelectionAdjustment { layout, offset, isStartHandle, previousSelection ->
                val result = when {
                    offset.collapsed -> {
                        val selectionReversed = previousSelection?.reversed ?: false
                        collapsedRange(
                            offset.start,
                            layout.layoutInput.text.lastIndex,
                            isStartHandle,
                            selectionReversed
                        )
                    }
                    else -> offset
                }
                result
            }
            val paragraphAdjustment: SelectionAdjustment = ParagraphSelectionAdjustment()
            val wordAdjustment = SelectionAdjustment { layout, offset, _, _ ->
                adjustByOffsetMap(layout, offset, layout::wordRangeAt)
            }

            /**
             * @param boundaryFunction returns the boundary range around the given offset
             */
            private fun adjustByOffsetMap(
                layout: TextLayoutState,
                offset: TextRange,
                boundaryFunction: (Int) -> TextRange
            ): TextRange {
                val result = when {
                    // Empty text always gives TextRange.Zero. Otherwise both ends are clamped to
                    // lastIndex, so a 5-character text turns an end of 5 into 4 before the lookup.
                    layout.layoutInput.text.isEmpty() -> TextRange.Zero
                    else -> {
                        val lastOffset = layout.layoutInput.text.lastIndex
                        val startBoundary =
                            boundaryFunction(offset.start.coerceIn(0, lastOffset))
                        val endBoundary =
                            boundaryFunction(offset.end.coerceIn(0, lastOffset))
                        // In a reversed range start lies after end, so start takes its boundary's
                        // end and end takes its boundary's start, which widens the range outward
                        // in both directions.
                        if (offset.reversed) {
                            TextRange(startBoundary.end, endBoundary.start)
                        } else {
                            TextRange(startBoundary.start, endBoundary.end)
                        }
                    }
                }
                return result
            }

            val nearestBoundaryAdjustment = SelectionAdjustment { layout, offset, isStartHandle, previousSelection ->
                if (previousSelection == null) {
                    // With no previous selection, both ends snap to whole words.
                    return@SelectionAdjustment adjustByOffsetMap(layout, offset, layout::wordRangeAt)
                }

                with(previousSelection) {
                    if (offset.collapsed) {
                        collapsedRange(
                            offset.start,
                            layout.layoutInput.text.lastIndex,
                            isStartHandle,
                            reversed
                        )
                    } else if (isStartHandle) {
                        // Only the start handle moves here; offset.end is kept as given.
                        val nearestStart = findNearestOffset(
                            layout,
                            offset.start,
                            start,
                            offset.end,
                            true,
                            offset.reversed
                        )
                        TextRange(nearestStart, offset.end)
                    } else {
                        // Only the end handle moves here; offset.start is kept as given.
                        val nearestEnd = findNearestOffset(
                            layout,
                            offset.end,
                            end,
                            offset.start,
                            false,
                            offset.reversed
                        )
                        TextRange(offset.start, nearestEnd)
                    }
                }
            }

            private fun findBoundary(layout: TextLayoutState, newOffset: Int, currentPrgh: Int,
                                     nearHandlePrgh: Int, handleIsStart: Boolean,
                                     selectionReversed: Boolean): Int {
                val indicesRange = layout.wordRangeAt(newOffset)

                // clamp the word start to the current paragraph
                var currentStart = indicesRange.start
                if (layout.paragraphIndexAt(currentStart) != currentPrgh) {
                    currentStart = layout.paragraphStart(currentPrgh)
                }

                var currentEnd = if (layout.paragraphIndexAt(indicesRange.end) == currentPrgh) {
                    indicesRange.end
                }
                else {
                    // clamp the word end to the current paragraph
                    layout.paragraphEnd(currentPrgh, includePreviousBreak = false)
                }
                // If one end of the clamped word equals nearHandlePrgh, the other end is returned
                // instead of choosing by the midpoint.
                if (currentStart == nearHandlePrgh) {
                    return currentEnd
                }
                if (currentEnd == nearHandlePrgh) {
                    return currentStart
                }
                // The midpoint rounds down. For the word 10..16 the middle is 13, so an offset of
                // 13 goes to 10 when handleIsStart xor selectionReversed is true, and to 16
                // otherwise.
                val middle = (currentStart + currentEnd) / 2
                return if (handleIsStart xor selectionReversed) {
                    if (newOffset > middle) currentEnd else currentStart
                } else {
                    if (newOffset >= middle) currentEnd else currentStart
                }
            }

            /**
             * Adjusts the new handle offset to a boundary near the existing selection.
             *
             * @param newOffset offset of new handle, or -1
             * @param nearHandle offset of the existing handle that is moved
             * @param farSelection offset of the other existing handle
             * @param handleIsStart true if handle should update selection start
             * @param selectionReversed true if the new selection is reversed
             *
             * @return offset of the new handle
             */
            private fun findNearestOffset(layout: TextLayoutState, newOffset: Int, nearHandle: Int,
                                          farSelection: Int, handleIsStart: Boolean, selectionReversed: Boolean): Int {
                // -1 keeps the existing handle where it is.
                if (newOffset == -1) {
                    return nearHandle
                }
                val currentPrgh = layout.paragraphIndexAt(newOffset)
                val nearPrghIdx = layout.paragraphIndexAt(nearHandle)
                if (currentPrgh != nearPrghIdx) {
                    // the new offset and the existing handle are in different paragraphs
                    return findBoundary(layout, newOffset, currentPrgh, farSelection, handleIsStart, selectionReversed)
                }
                val nearWord = layout.wordRangeAt(nearHandle)

                // While the existing handle sits inside a word, the new offset is used without
                // snapping.
                if (nearHandle != nearWord.start && nearHandle != nearWord.end) {
                    // the existing handle is not on a word boundary
                    return newOffset
                }
                return findBoundary(layout, newOffset, currentPrgh, farSelection, handleIsStart, selectionReversed)
            }

        }
        /**
         * This SelectionAdjustment performs the adjustment on the paragraph basis.
         */
        class ParagraphSelectionAdjustment: SelectionAdjustment {
            override fun adjust(
                layout: TextLayoutState,
                newPosition: TextRange,
                isStartHandle: Boolean,
                previousSelection: TextRange?
            ): TextRange {
                // Both ends snap to the range from findParagraphRangeContainingOrAfter on the
                // layout text.
                return adjustByOffsetMap(layout, newPosition, layout.layoutInput.text::findParagraphRangeContainingOrAfter)
            }
        }
    }
}
