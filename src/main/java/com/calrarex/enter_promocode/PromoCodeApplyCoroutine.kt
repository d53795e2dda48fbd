package com.calrarex.enter_promocode

/**
 * Passes promoLenght unchanged to the code input's k0.
 */
internal fun EnterPromoCodeFragment.promoCodeApplyCoroutine(promoLenght: Int) {
    binding.codeInput.k0(promoLenght)
}
