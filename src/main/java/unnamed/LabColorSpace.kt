/*
 * Converts between XYZ and L*a*b* relative to the D50 white point. fromXyz divides by the white
 * point, applies a cube root above a threshold and a linear segment below it, then clamps L to
 * 0..100 and a and b to -128..128. toXyz clamps the same ranges and inverts those steps. Both
 * methods overwrite the given array and return it.
 */
package unnamed

import kotlin.math.pow

/**
 * Generic L*a*b* color space.
 */
class LabColorSpace : ColorSpace("Generic L*a*b*", ColorModel.Lab, 15) {

    override fun fromXyz(v: FloatArray): FloatArray {
        val x = v[0] / Illuminant.D50Xyz[0]
        val y = v[1] / Illuminant.D50Xyz[1]
        val z = v[2] / Illuminant.D50Xyz[2]

        // For the D50 white itself, x = y = z = 1, so fx = fy = fz = 1, which gives L = 100 and a
        // = b = 0.
        val fx = if (x > 0.008856452f) x.pow(0.33333334f) else x * 7.787037f + 0.13793103f
        val fy = if (y > 0.008856452f) y.pow(0.33333334f) else y * 7.787037f + 0.13793103f
        val fz = if (z > 0.008856452f) z.pow(0.33333334f) else z * 7.787037f + 0.13793103f

        val a = (fx - fy) * 500.0f
        val b = (fy - fz) * 200.0f

        v[0] = (116.0f * fy - 16.0f).coerceIn(0f, 100f)
        v[1] = a.coerceIn(-128f, 128f)
        v[2] = b.coerceIn(-128f, 128f)

        return v
    }

    override fun toXyz(v: FloatArray): FloatArray {
        v[0] = v[0].coerceIn(0f, 100f)
        v[1] = v[1].coerceIn(-128f, 128f)
        v[2] = v[2].coerceIn(-128f, 128f)

        // For L = 100 and a = b = 0, x = y = z = 1. The cubes are 1, so the result is the D50
        // white point.
        val y = (v[0] + 16) / 116f
        val x = y + 0.002f * v[1]
        val z = y - 0.005f * v[2]

        val x3 = x * x * x
        val y3 = y * y * y
        val z3 = z * z * z

        val xr = if (x > 0.20689656f) x3 else (x - 16f / 116f) * 0.12841855f
        val yr = if (y > 0.20689656f) y3 else (y - 16f / 116f) * 0.12841855f
        val zr = if (z > 0.20689656f) z3 else (z - 16f / 116f) * 0.12841855f

        v[0] = xr * Illuminant.D50Xyz[0]
        v[1] = yr * Illuminant.D50Xyz[1]
        v[2] = zr * Illuminant.D50Xyz[2]

        return v
    }

    override fun getMinValue(component: Int): Float = if (component == 0) 0f else -128f

    override fun getMaxValue(component: Int): Float = if (component == 0) 100f else 128f
}
