package unnamed

/**
 * Process-wide mutable value that starts as vd4.a.b and is exposed as a plain static field.
 */
object SharedConfig2 {
    @JvmField
    var config: vd4 = vd4.a.b
}
