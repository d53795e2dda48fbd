package unnamed

/** The status a [SuggestionState] reports. */
interface SuggestionStatus
