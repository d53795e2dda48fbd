/*
 * Asks the user to confirm a driver change. It registers a result listener on the parent
 * fragment's manager, then navigates to an alert dialog with a title, a blacklist checkbox and a
 * reason input.
 */
package unnamed

import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog

class StartDriverSearchAlertAction(val receiver: OrderViewPagerItem) : () -> Unit {
    override fun invoke() {
        with(receiver) {
            val fragment = parentFragment
            // If there is no parent fragment, no listener is registered, but the dialog still
            // opens.
            if (fragment != null) {
                fragment.parentFragmentManager.setFragmentResultListener(
                    "YandexLikeAlertDialog::RESULT",
                    fragment,
                    AlertDialogResultListener(this)
                )
            }
            with(navController()) {
                val builder = YandexLikeAlertDialog.Builder()
                builder.withTitle(Localization.getString("current-orders", "areYouSureToChangeDriver"))
                // This argument makes the reason field visible only while the checkbox is checked.
                builder.arguments.putPair("TEXT_FIELD_VISIBLE_ONLY_WITH_CHECKED_CHECKBOX" to true)
                builder.withCheckbox(Localization.getString("current-orders", "addDriverToBlackList"))
                builder.withInput(false, Localization.getString("current-orders", "enterReason"))
                navigate(
                    telsanix.all.R.id.action_authorizedRootFragment_to_yandexLikeAlertDialog3,
                    builder.arguments
                )
            }
        }
    }
}
