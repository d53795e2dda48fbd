package unnamed

import android.content.Context

/**
 * The Google Maps renderer, the one maps use unless another is chosen. Making and registering
 * it renders nothing.
 */
class DefaultMapProvider(val context: Context) : MapPlugin {
    override val id: String = "default"
}
