package unnamed

/** Appends the text with one optional span. */
internal fun StyledTextBuilder.appendText(text: String, span: StyledTextBuilder.Span?): StyledTextBuilder =
    append(text, listOfNotNull(span))
