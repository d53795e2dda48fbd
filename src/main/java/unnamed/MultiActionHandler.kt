/*
 * Runs one of three actions chosen by kind, casting target and arg to that action's types. Kind 0
 * passes a PaymentMethod to the view's methodClick handler, kind 1 sets a request body from a map,
 * and any other kind cancels a job. A target or argument of the wrong type throws
 * ClassCastException.
 */
package unnamed

import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.payments.methodselector.PaymentMethodsViewImpl
import io.ktor.client.request.setBody
import io.ktor.client.request.HttpRequestBuilder as FormSubmitScope
import kotlinx.coroutines.Job as ExecutionContext
import java.util.concurrent.CancellationException

class MultiActionHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val method = arg as PaymentMethod
                val view = target as PaymentMethodsViewImpl
                val methodHandler = view.methodClick
                methodHandler?.invoke(method)
            }

            1 -> {
                val scope = arg as FormSubmitScope
                val params = target as Map<*, *>
                // An empty map leaves the request body untouched.
                if (params.isNotEmpty()) {
                    scope.setBody(formBody(params))
                }
            }

            else -> {
                // A null throwable does nothing; otherwise its message, which may be null, becomes
                // the cancellation message.
                val throwable = arg as Throwable?
                if (throwable != null) {
                    val message = throwable.message
                    val job = target as ExecutionContext
                    job.cancel(CancellationException(message))
                }
            }
        }
    }
}
