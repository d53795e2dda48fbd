package com.calrarex.enter_promocode

/**
 * Scrolls the code entries' list smoothly to the entry at promoLenght (the delayed scroll of a
 * focused entry).
 */
internal fun EnterPromoCodeFragment.promoCodeApplyCoroutine(promoLenght: Int) {
    binding.whoInvitedYouList.smoothScrollToPosition(promoLenght)
}
