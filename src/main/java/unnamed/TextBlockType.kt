/*
 * Lists the kinds a text block can be.
 */
package unnamed

enum class TextBlockType {
    Paragraph,
    Span,
    VerbatimTts,
    Url,
    String
}
