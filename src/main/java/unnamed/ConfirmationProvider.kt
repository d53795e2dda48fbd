/*
 * A DensityConverter that can also suspend until a true or false result is ready.
 */
package unnamed

interface ConfirmationProvider : DensityConverter {
    suspend fun awaitResult(): Boolean
}
