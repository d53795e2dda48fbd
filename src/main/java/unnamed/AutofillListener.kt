/*
 * Singleton autofill callback that attaches itself to, or detaches itself from, the
 * AutofillManager held by a ViewAutofill. Its event hook only passes events on to the base
 * callback.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillManager

object AutofillListener : AutofillManager.AutofillCallback() {
    fun register(autofill: ViewAutofill) {
        autofill.autofillManager.registerCallback(this)
    }

    fun unregister(autofill: ViewAutofill) {
        autofill.autofillManager.unregisterCallback(this)
    }

    override fun onAutofillEvent(view: View, virtualId: Int, event: Int) {
        super.onAutofillEvent(view, virtualId, event)
    }
}
