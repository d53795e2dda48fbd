package unnamed

import kotlinx.datetime.LocalDateTime

/** A friend who entered the client's promo code: name, contact, and when (null if the server gave no date). */
data class InvitedFriend(val name: String, val contact: String, val invitedAt: LocalDateTime?)
