package unnamed

/** Boxes a value for callers that take Any?. */
object ValueBoxing {
    fun box(value: Any?): Any? = value
}
