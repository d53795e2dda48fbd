package unnamed

import android.media.SoundPool
import com.calrarex.domain.DomainInitializer
import telsanix.all.R

public object CarSoundPlayer : SoundPlayer {
  /**
   * At most two sounds play at the same time.
   */
  public val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(2).build()

  public val carIsFoundSoundId: Int

  public val carIsArrivedSoundId: Int

  public override fun play(sound: SoundPlayer.Sound) {
    when (sound) {
      SoundPlayer.Sound.CarIsFound -> {
        soundPool.play(carIsFoundSoundId, 1.0F, 1.0F, 1, 0, 1.0F)
      }

      SoundPlayer.Sound.CarIsArrived -> {
        soundPool.play(carIsArrivedSoundId, 1.0F, 1.0F, 1, 0, 1.0F)
      }

      else -> {
      }
    }
  }

  /**
   * Loading runs asynchronously, so a play call made before it finishes may stay silent.
   */
  init {
    carIsFoundSoundId = soundPool.load(DomainInitializer.getApplication(), R.raw.car_is_found, 10)
    carIsArrivedSoundId = soundPool.load(DomainInitializer.getApplication(), R.raw.car_is_arrived, 10)
  }
}
