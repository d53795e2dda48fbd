package unnamed

/**
 * Formats text for display.
 */
interface TextFormatter {
    /**
     * Returns the formatted form of [text].
     */
    fun format(text: StyledText): FormattedText

    companion object TextFormatterHolder {
        /**
         * Leaves the text unchanged and maps offsets one to one.
         */
        object PlainTextFormatter : TextFormatter {
            override fun format(text: StyledText): FormattedText {
                // Identity map: offset 5 in the input is offset 5 in the output.
                return FormattedText(text, OffsetMap.identity)
            }
        }
    }
}
