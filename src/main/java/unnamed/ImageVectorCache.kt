/*
 * Holds a map from theme-and-resource-id keys to weakly referenced ImageVector entries tagged with
 * configuration flags. Both small classes compare by value, so a key rebuilt from the same theme
 * and id finds the same slot.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

internal class ImageVectorCache {
    private class CacheKey(val theme: Resources.Theme, val id: Int) {
        override fun toString(): String {
            return "Key(theme=$theme, id=$id)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheKey) return false

            if (theme != other.theme) return false
            if (id != other.id) return false

            return true
        }

        /**
         * Standard 31-multiplier mix, for example theme hash 5 and id 7 give 5 * 31 + 7 = 162.
         */
        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + id
            return result
        }
    }

    /**
     * The flags are stored with the vector and take part in equality, so the same vector under
     * different flags counts as a different entry.
     */
    private class CacheEntry(val imageVector: ImageVector, val configFlags: Int) {
        override fun toString(): String {
            return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheEntry) return false

            if (imageVector != other.imageVector) return false
            if (configFlags != other.configFlags) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageVector.hashCode()
            result = 31 * result + configFlags
            return result
        }
    }

    /**
     * Values are weak references, so an entry can be collected when nothing else holds it, leaving
     * a cleared reference under its key.
     */
    private val cache = HashMap<CacheKey, WeakReference<CacheEntry>>()
}
