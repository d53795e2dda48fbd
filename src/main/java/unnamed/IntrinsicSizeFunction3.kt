/*
 * A receiver lambda that passes its argument straight to measureIntrinsic and returns the result.
 */
package unnamed

val MeasurableIntrinsicWidthFunction: IntrinsicSizable.(Int) -> Int = { h ->
    measureIntrinsic(h)
}
