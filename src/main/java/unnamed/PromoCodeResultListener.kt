/*
 * Handles a fragment result carrying a promo code: reads it under ON_SUCCESS_APPLY_PROMO_CODE,
 * throws IllegalStateException if it is missing, then navigates from the authorized root to an
 * info dialog built with that code.
 */
package unnamed

import android.os.Bundle
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import telsanix.all.R

class PromoCodeResultListener(private val fragment: MainFragment) : ResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val promoCode = result.getString("ON_SUCCESS_APPLY_PROMO_CODE")
            ?: throw IllegalStateException("Fragment result value with key ON_SUCCESS_APPLY_PROMO_CODE of type String must not be null")
        navigateTo(
            navController(fragment),
            R.id.action_authorizedRootFragment_to_yandexLikeInfoDialog3,
            YandexLikeInfoDialog.createArguments(promoCode)
        )
    }

}
