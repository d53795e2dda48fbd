/*
 * Three fixed speed levels, each carrying its scale factor: half, normal, and one and a half.
 */
package unnamed;

public enum SpeedMultiplier {
    LOW(.5f),
    NORMAL(1.f),
    HIGH(1.5f)
    ;

    private final float multiplier;

    SpeedMultiplier(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }
}
