package unnamed

/** A click that does nothing (the bonuses menu gives it to the entry it does not open). */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
