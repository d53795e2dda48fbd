/*
 * Holds one shared instance each of the primary and secondary factories.
 */
package unnamed;

public final class Encoders {
    public static final PrimaryFactory primaryFactory = new PrimaryFactory();
    public static final SecondaryFactory secondaryFactory = new SecondaryFactory();
}
