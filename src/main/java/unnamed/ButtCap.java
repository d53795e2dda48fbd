/*
 * A map line cap built with type code 0 and a fixed text form.
 */
package unnamed;

public final class ButtCap extends com.google.android.gms.maps.model.Cap {
    public ButtCap() {
        super(0);
    }

    @Override
    public final String toString() {
        return "[ButtCap]";
    }
}
