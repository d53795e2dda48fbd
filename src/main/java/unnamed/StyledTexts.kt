package unnamed

/** Builds a styled text: the pieces [block] appends, each with its own spans. */
internal fun buildStyledText(block: StyledTextBuilder.() -> Unit): CharSequence =
    StyledTextBuilder().apply(block).text

/** Appends [string] styled with [spans] (none by default). */
internal fun StyledTextBuilder.append(string: String, vararg spans: StyledTextBuilder.Span): StyledTextBuilder =
    append(string, spans.toList())
