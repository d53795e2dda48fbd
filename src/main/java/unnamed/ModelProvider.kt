/*
 * Supplies a kotlinx serialization SerializersModule, imported under the alias ModelHolder.
 */
package unnamed

import kotlinx.serialization.modules.SerializersModule as ModelHolder

interface ModelProvider {
    fun getModel(): ModelHolder
}
