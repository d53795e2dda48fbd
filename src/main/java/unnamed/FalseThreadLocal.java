/*
 * A thread-local value that starts as false in every thread until it is set.
 */
package unnamed;

public final class FalseThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
