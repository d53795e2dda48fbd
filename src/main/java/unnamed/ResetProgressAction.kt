/*
 * Reruns the view model's current query by passing it to onNextQuery.
 */
package unnamed

internal class ResetProgressAction(val owner: OneRowSearchViewModel) : Function0<Unit> {
    override fun invoke() { owner.onNextQuery(owner.query) }
}
