/*
 * Reads the JVM's available processor count once, when the object is initialized.
 */
package unnamed

object CpuCount {
    @JvmField
    val availableProcessors: Int = Runtime.getRuntime().availableProcessors()
}
