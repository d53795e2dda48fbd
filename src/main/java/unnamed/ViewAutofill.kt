package unnamed

import android.view.autofill.AutofillManager

/**
 * Autofill of a view: the platform manager that [AutofillListener] registers with.
 */
interface ViewAutofill {
    val autofillManager: AutofillManager
}
