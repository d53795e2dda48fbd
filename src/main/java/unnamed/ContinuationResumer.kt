/*
 * On any throwable, sends Unit to the channel without suspending and ignores the throwable.
 */
package unnamed

class ContinuationResumer(private val resume: BufferedChannel2<Unit>): Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        resume.trySend(Unit)
    }
}
