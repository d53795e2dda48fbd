/*
 * Abstracts building an Android StaticLayout from a set of layout parameters.
 */
package unnamed

import android.text.StaticLayout

interface StaticLayoutFactory {
    fun create(params: StaticLayoutParams): StaticLayout
}
