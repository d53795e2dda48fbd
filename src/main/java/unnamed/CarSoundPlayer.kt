/*
 * Plays one of two clips through a shared SoundPool that allows two streams at once; both clips
 * load from raw resources on the object's first use, and any other sound value does nothing.
 */
package unnamed

import android.media.SoundPool
import com.calrarex.domain.DomainInitializer
import telsanix.all.R

public object CarSoundPlayer : SoundService {
  public val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(2).build()

  public val carIsFoundSoundId: Int

  public val carIsArrivedSoundId: Int

  public override fun play(sound: SoundService.Sound) {
    when (sound) {
      SoundService.Sound.CarIsFound -> {
        // Full volume on both channels, priority 1, no looping, normal rate.
        soundPool.play(carIsFoundSoundId, 1.0F, 1.0F, 1, 0, 1.0F)
      }

      SoundService.Sound.CarIsArrived -> {
        soundPool.play(carIsArrivedSoundId, 1.0F, 1.0F, 1, 0, 1.0F)
      }

      else -> {
      }
    }
  }

  init {
    carIsFoundSoundId = soundPool.load(DomainInitializer.application, R.raw.car_is_found, 10)
    carIsArrivedSoundId = soundPool.load(DomainInitializer.application, R.raw.car_is_arrived, 10)
  }
}
