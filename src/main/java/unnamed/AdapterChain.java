/*
 * Wraps cls, then middleClass, then outerClass in turn, passing each inner result through
 * projectionFactory.a before the next vz3.e wrapping.
 */
package unnamed;

public final class AdapterChain {
    public static r92 create(Class cls, u92.a projectionFactory, Class middleClass, Class outerClass) {
        return vz3.e(outerClass, projectionFactory.a(vz3.e(middleClass, projectionFactory.a(vz3.d(cls)))));
    }
}
