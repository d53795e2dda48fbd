/*
 * Callback that, when invoked, sends a true result through the wrapped dialog.
 */
package unnamed

import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog

class AlertDialogShowAction(private val dialog: YandexLikeAlertDialog) : () -> Unit {

    override fun invoke() {
        dialog.sendResult(true)
    }
}
