package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A fragment result that carries nothing: only that it was sent.
 */
@Parcelize
object VoidResult : Parcelable
