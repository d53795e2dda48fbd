/*
 * Exposes the platform class libcore.io.Memory and a constant ZERO equal to 0.
 */
package unnamed;

import libcore.io.Memory;

public final class MemoryAccess {
    public static final int ZERO;

    static {
        ZERO = 0;
        Class<Memory> memoryClass = Memory.class;
    }

    public static Class getMemoryClass() {
        return Memory.class;
    }
}
