package unnamed;

/**
 * Cap of type 0; the other two base arguments are null.
 */
public final class ButtCap extends LineCap {
    public ButtCap() {
        super(0, null, null);
    }

    @Override
    public final String toString() {
        return "[ButtCap]";
    }
}
