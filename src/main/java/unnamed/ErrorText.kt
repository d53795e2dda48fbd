package unnamed

/** The text shown for a refused promo code, or the general message of any other failure. */
val ErrorCause.errorText: String
    get() = when (this) {
        PromoActionsService.PromoCodeError.InvalidLength -> ResourcesContainer.getString("promo-actions", "invalidLength")
        PromoActionsService.PromoCodeError.InvalidCharacters -> ResourcesContainer.getString("promo-actions", "invalidCharacters")
        PromoActionsService.PromoCodeError.SameCode -> ResourcesContainer.getString("promo-actions", "sameCode")
        is PromoActionsService.PromoCodeError.Rejected -> ResourcesContainer.getString("promo-actions", "promoCodeRejected")
        else -> toErrorMessage()
    }
