/*
 * Supplies the current thread's ThreadLocalRandom, so each calling thread uses its own generator.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : PlatformRandom() {

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
