/*
 * Holds an optional callback, invoked only when set; subclasses bind to a DrawScope.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

abstract class CallbackHolder {
    open var callback: (() -> Unit)? = null

    abstract fun bind(scope: DrawScope)

    fun invokeCallback() {
        callback?.invoke()
    }
}
