/*
 * Caches a jsoup element's data text, read once at construction.
 */
package unnamed

import org.jsoup.nodes.Element

class ElementData(val element: Element) {
    val data: String

    init {
        this.data = element.data()
    }
}
