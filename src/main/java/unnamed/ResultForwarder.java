/*
 * Hands each callback result to its ResultCompleter and replaces a null result before passing it
 * on.
 */
package unnamed;

public final class ResultForwarder implements ResultCallback {
    public final ResultCompleter delegate;

    public ResultForwarder(ResultCompleter completer) {
        this.delegate = completer;
    }

    // A missing result is reported with code -3
    @Override
    public final void onResult(Object obj) {
        // Throws ClassCastException for any non-null object that is not a RequestStatus.Result.
        RequestStatus.Result result = (RequestStatus.Result) obj;
        if (result == null) {
            result = new RequestStatus.Result(-3);
        }
        this.delegate.set(result);
    }
}
