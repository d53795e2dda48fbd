package unnamed

import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST")
public class ActivateFirebasePushesContinuation(
  public val `repository`: BaseTelsaNixAuthorizedRequests,
  continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
  public var result: Any? = null

  public var label: Int = 0

  public override fun invokeSuspend(`result`: Any?): Any? {
    // Stored so the state machine can read it when activateFirebasePushes resumes from the saved
    // label.
    this.result = result
    // The sign bit marks the call as a resumption of this continuation
    label = label or Integer.MIN_VALUE
    return repository.activateFirebasePushes(null, this)
  }
}
