/*
 * Plays a sound once per order when its status becomes ON_THE_WAY or ON_THE_SPOT, and keeps
 * per-order flags of played sounds in a map stored as JSON in app preferences. onOrderUpdate first
 * ensures an entry exists, then asks isAlreadyPlayed, then calls playSoundFor, which plays the
 * sound and sets the matching flag. Any exception during an update ends it silently.
 */
package com.calrarex.domain.current_orders.internal.sounds

import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.OrderStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.ObservableMap
import unnamed.OrderSoundsPlayer
import unnamed.AppPreferences
import unnamed.SoundService

class OrderSoundsPlayerImpl(val soundService: SoundService) : OrderSoundsPlayer {
    
    /**
     * A missing or unparsable stored value starts tracking empty, so sounds may play again for
     * orders seen earlier.
     */
    private val playedSoundsByOrder: ObservableMap<Int, PlayedSounds> =
        try {
            AppPreferences.storage.getString("OrderSoundsPlayerImpl::playedSounds").let {
                if (it == null) ObservableMap() else ObservableMap(HashMap(Json.decodeFromString<MutableMap<Int, PlayedSounds>>(it)))
            }
        } catch (e: Exception) {
            ObservableMap()
        }.apply {
            // Persist every change so played sounds survive a restart
            onChanged = {
                AppPreferences.storage.putString("OrderSoundsPlayerImpl::playedSounds", Json.encodeToString<Map<Int, PlayedSounds>>(it))
            }
        }
    
    override fun onOrderUpdate(order: Order) {
        try {
            if (playedSoundsByOrder.containsKey(order.id).not()) {
                // The entry must exist first, because playSoundFor returns without playing when it
                // finds none.
                playedSoundsByOrder[order.id] = PlayedSounds(false, false)
            }
            if (order.isAlreadyPlayed()) return
            order.playSoundFor()
        } catch (e: Exception) {
        }
    }
    
    /**
     * Only the flag matching the current status is checked; any other status returns false.
     */
    private fun Order.isAlreadyPlayed(): Boolean {
        if (this.status == OrderStatus.ON_THE_WAY) {
            if (playedSoundsByOrder[this.id]?.carFoundPlayed == true) return true
        }
        if (this.status == OrderStatus.ON_THE_SPOT) {
            if (playedSoundsByOrder[this.id]?.carArrivedPlayed == true) return true
        }
        return false
    }
    
    private fun Order.playSoundFor() {
        // Example: ON_THE_WAY with (false, true) plays CarIsFound and stores (true, true); other
        // statuses change nothing.
        val (carFoundPlayed, carArrivedPlayed) = playedSoundsByOrder[this.id] ?: return
        if (this.status == OrderStatus.ON_THE_WAY) {
            soundService.play(SoundService.Sound.CarIsFound)
            playedSoundsByOrder[this.id] = PlayedSounds(true, carArrivedPlayed)
        } else if (this.status == OrderStatus.ON_THE_SPOT) {
            soundService.play(SoundService.Sound.CarIsArrived)
            playedSoundsByOrder[this.id] = PlayedSounds(carFoundPlayed, true)
        }
    }
    
    @Serializable
    private data class PlayedSounds(
        val carFoundPlayed: Boolean = false,
        val carArrivedPlayed: Boolean = false,
    )
}
