package unnamed

/**
 * Plays the order sounds: when a car is found for the order and when it has arrived.
 */
interface SoundService {
    fun play(sound: Sound)

    enum class Sound {
        CarIsFound,
        CarIsArrived,
    }
}
