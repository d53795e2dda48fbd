/*
 * An Error, not an Exception, so catch (e: Exception) does not catch it.
 */
package unnamed

class ValidationError(message: String) : Error(message)
