/*
 * Snapshot of one pointer's state at the current event and the previous one, with mutable
 * consumption flags and an optional list of historical samples. Consumers call consume to mark the
 * change as handled and read isConsumed to check it. The historical getter falls back to an empty
 * list when the primary constructor was used.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.ConsumedData
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerType

class PointerInputChange constructor(
    val id: PointerId,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    pressure: Float,
    val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean,
    isInitiallyConsumed: Boolean,
    val type: PointerType,
    val scrollDelta: Offset
) {
    /**
     * This constructor always starts the change unconsumed and records the given history, which
     * the primary constructor never sets.
     */
    constructor(
        id: PointerId,
        uptimeMillis: Long,
        position: Offset,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Offset,
        previousPressed: Boolean,
        type: PointerType,
        historical: List<HistoricalChange>,
        scrollDelta: Offset
    ) : this(
        id,
        uptimeMillis,
        position,
        pressed,
        pressure,
        previousUptimeMillis,
        previousPosition,
        previousPressed,
        false,
        type,
        scrollDelta
    ) {
        historicalChanges = historical
    }

    val pressure: Float = pressure

    /**
     * Only the secondary constructor assigns this, and reading it uninitialized throws, so the
     * historical getter checks isInitialized first.
     */
    internal lateinit var historicalChanges: List<HistoricalChange>

    /**
     * Returns true if either the down change or the position change has been consumed.
     */
    val isConsumed: Boolean
        get() = consumed.downChange || consumed.positionChange

    /**
     * Marks both the down change and the position change as consumed.
     */
    fun consume() {
        consumed.downChange = true
        consumed.positionChange = true
    }

    /**
     * The historical changes, or an empty list when none were set.
     */
    val historical: List<HistoricalChange>
        get() {
            if (!::historicalChanges.isInitialized) {
                return emptyList()
            }
            return historicalChanges
        }

    /**
     * Both downChange and positionChange start equal to isInitiallyConsumed, so passing true makes
     * isConsumed true from construction.
     */
    internal var consumed: ConsumedData = ConsumedData(isInitiallyConsumed, isInitiallyConsumed)

    /**
     * Reads isConsumed and historical through their getters, so an unset history prints as an
     * empty list.
     */
    override fun toString(): String =
        "PointerInputChange(id=$id, uptimeMillis=$uptimeMillis, " +
            "position=$position, pressed=$pressed, " +
            "pressure=$pressure, " +
            "previousUptimeMillis=$previousUptimeMillis, " +
            "previousPosition=$previousPosition, " +
            "previousPressed=$previousPressed, isConsumed=$isConsumed, type=$type, " +
            "historical=$historical,scrollDelta=$scrollDelta" +
            ")"
}
