package unnamed

/** The result of a [TextFormatter]: the text and how its offsets map. */
class FormattedText(val text: StyledText, val offsetMap: OffsetMap)
