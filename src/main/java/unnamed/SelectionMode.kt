/*
 * Three selection modes: none, a selection, or a cursor.
 */
package unnamed

enum class SelectionMode {
    None,
    Selection,
    Cursor
}
