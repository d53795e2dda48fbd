/*
 * Resume state for ee4's loadSuspend: it keeps slots for a saved view model, a saved state and a
 * label, and on resume l stores the result, sets the label's sign bit and calls ee4.j again with
 * itself.
 */
package unnamed

@jn0(
    c = "com.calrarex.servicechoose.ui.ServiceChooseViewModel",
    f = "ServiceChooseViewModel.kt",
    l = [57, 59, 62, 72, 76, 85, 101, 111, 115],
    m = "loadSuspend"
)
class LoadSuspendContinuation(
    val viewModel: ee4,
    continuation: lf0<*>?
) : nf0(continuation as lf0<Any?>?) {

    var savedViewModel: ee4? = null
    var savedState: re4? = null
    var result: Any? = null
    var label: Int = 0

    override fun l(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return ee4.j(viewModel, this)
    }
}
