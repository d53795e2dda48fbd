/*
 * Stores the last 20 timestamped samples in a ring buffer. To estimate, it walks back from the
 * newest sample over a contiguous run and collects both coordinates against negated age. It passes
 * each series to ws2.n and combines the two resulting second coefficients through a46.a into the
 * returned value.
 */
package unnamed

import kotlin.math.abs

internal class RegressionEstimator {
    val samples = arrayOfNulls<dp3?>(20)
    var head: Int = 0
    var initialValue = x73.c

    fun addSample(
        time: Long,
        sample: Long
    ) {
        // The head moves before each write, so the first sample lands in slot 1 and slot 0 is
        // filled by the 20th. After that, the oldest entry is overwritten.
        head = (head + 1) % 20
        samples[head] = dp3(
            sample,
            time,
        )
    }

    fun estimate(): Long {
        val xValues = mutableListOf<Float>()    // negated sample ages
        val y1Values = mutableListOf<Float>()   // x coordinates
        val y2Values = mutableListOf<Float>()   // y coordinates

        var index = head
        val first = samples[index]
        val sm: te5
        if (first != null) {
            var count = 0
            var previousSample: dp3 = first
            while (true) {
                // An empty slot ends the walk, so until the ring has filled, only written slots
                // are read.
                val sample = samples[index] ?: break

                val timeDelta = (first.b - sample.b).toFloat()
                val gap = abs(sample.b - previousSample.b).toFloat()

                // Only samples within 100 ms of the newest one and at most 40 ms apart are used
                if (timeDelta > 100 || gap > 40) break

                val position = sample.a
                y1Values += x73.d(position)
                y2Values += x73.e(position)
                xValues += -timeDelta

                // The index wraps from slot 0 to slot 19, and the cap of 20 stops a full ring from
                // reading head twice.
                index = if (index == 0) 20 - 1 else index - 1
                count++
                previousSample = sample
                if (count >= 20) break
            }

            // With fewer than 3 accepted samples, the result uses velocity x73.c with confidence
            // 1f.
            if (count >= 3) {
                sm = try {
                    val sm1 = ws2.n(xValues, y1Values)
                    val sm2 = ws2.n(xValues, y2Values)

                    val latM = sm1.a[1]
                    val lonM = sm2.a[1]
                    val sMPS = a46.a(latM * 1000, lonM * 1000)
                    val confidence = sm1.b * sm2.b

                    te5(
                        sMPS,
                        confidence,
                        first.b - previousSample.b,
                        x73.g(first.a, previousSample.a)
                    )
                } catch (error: IllegalArgumentException) {
                    // If ws2.n rejects its input with IllegalArgumentException, the fallback te5.f
                    // is used.
                    te5.f
                }
            } else {
                sm = te5(
                    x73.c,
                    1f,
                    first.b - previousSample.b,
                    x73.g(first.a, previousSample.a)
                )
            }
        } else {
            sm = te5.f
        }

        val velocity = sm.a
        return uw3.d(x73.d(velocity), x73.e(velocity))
    }
}
