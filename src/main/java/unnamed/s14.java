/*
 * Interface taking Glide Request objects, with nested enum a listing request states.
 */
package unnamed;

import com.bumptech.glide.request.Request;

public interface s14 {

    enum a {
        /**
         * Only SUCCESS and FAILED report isComplete as true; RUNNING, PAUSED and CLEARED report
         * false.
         */
        RUNNING(false), PAUSED(false), CLEARED(false), SUCCESS(true), FAILED(true);

        private final boolean isComplete;

        a(boolean isComplete) {
            this.isComplete = isComplete;
        }

        public boolean isComplete() {
            return isComplete;
        }
    }

    s14 b();
    boolean a();
    boolean d(Request request);
    boolean e(Request request);
    boolean g(Request request);
    void f(Request request);
    void h(Request request);
}
