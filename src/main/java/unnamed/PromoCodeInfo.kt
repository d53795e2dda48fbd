package unnamed

import java.time.LocalDateTime

/** A promo code of the new promo system in force for the client: its name and since when it applies. */
data class PromoCodeInfo(val promoName: String, val startDate: LocalDateTime)
