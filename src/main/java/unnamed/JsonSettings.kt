/*
 * Shared Json setup: unknown keys are ignored and parsing stays strict, not lenient.
 */
package unnamed

import kotlinx.serialization.json.JsonBuilder

val JsonSettings: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    isLenient = false
}
