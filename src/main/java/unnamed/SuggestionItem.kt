package unnamed

/** One item of a [SuggestionState]. */
interface SuggestionItem
