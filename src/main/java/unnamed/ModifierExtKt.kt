/*
 * Wraps a composed modifier that builds an IdentifiedConfig; its id is drawn once from a shared
 * counter and kept across recompositions by remember.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo

fun Modifier.composed(
	config: Boolean,
	properties: PropertiesReceiver.() -> Unit,
): Modifier {
	return composed(inspectorInfo = NoInspectorInfo) {
		val id = remember { IdentifiedConfig.idCounter.addAndGet(1) }
		IdentifiedConfig(id, config, properties)
	}
}
