/*
 * Read-only view of suggestions: their items, an enabled flag and a status.
 */
package unnamed

interface SuggestionState {

    val items: List<SuggestionItem>

    val isEnabled: Boolean

    val state: SuggestionStatus
}
