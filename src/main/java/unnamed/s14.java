package unnamed;

public interface s14 {

    /**
     * Only SUCCESS and FAILED report isComplete true; RUNNING, PAUSED and CLEARED report false.
     */
    enum a {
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
    boolean d(RequestRecord request);
    boolean e(RequestRecord request);
    boolean g(RequestRecord request);
    void f(RequestRecord request);
    void h(RequestRecord request);
}
