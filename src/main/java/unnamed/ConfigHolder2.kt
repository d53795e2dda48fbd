/*
 * Holds one replaceable, process-wide ServiceLocator2 that starts as ServiceLocator2.EMPTY.
 */
package unnamed

object ConfigHolder2 {

    var config: ServiceLocator2 = ServiceLocator2.EMPTY

}
