/*
 * Derives a button state and a numeric pointer state for a pointer event. It reads the platform
 * MotionEvent held by eventHolder when there is one and otherwise inspects the pointer changes.
 */
package unnamed

import android.view.MotionEvent

class PointerEventState(
    val pointers: List<op3>,
    val eventHolder: q42?
) {

    val buttonState: Int
    var pointerState: Int

    init {
        val currentEvent = getCurrentEvent()
        // Without an event, both buttons and meta default to 0.
        val buttons = currentEvent?.buttonState ?: 0
        val meta = currentEvent?.metaState ?: 0

        // Without an event, the first pointer change matching ga.h gives 2, one matching ga.f
        // gives 1, and no match leaves 3.
        val state = if (currentEvent == null) {
            var result = 3
            for (change in pointers) {
                if (ga.h(change)) {
                    result = 2
                    break
                }
                if (ga.f(change)) {
                    result = 1
                    break
                }
            }
            result
        } else {
            // Down actions map to 1, up actions to 2, move and hover move to 3, hover enter to 4,
            // hover exit to 5, scroll to 6, and anything else to 0.
            when (currentEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> 1
                MotionEvent.ACTION_UP -> 2
                MotionEvent.ACTION_MOVE -> 3
                MotionEvent.ACTION_POINTER_DOWN -> 1
                MotionEvent.ACTION_POINTER_UP -> 2
                MotionEvent.ACTION_HOVER_MOVE -> 3
                MotionEvent.ACTION_SCROLL -> 6
                MotionEvent.ACTION_HOVER_ENTER -> 4
                MotionEvent.ACTION_HOVER_EXIT -> 5
                else -> 0
            }
        }

        buttonState = buttons
        pointerState = state
    }

    fun getCurrentEvent(): MotionEvent? {
        val holder = eventHolder
        return if (holder != null) (holder.c as rp3).b else null
    }
}
