/*
 * Reads the io.ktor.development system property once, when the object is initialized; a missing
 * property or any value other than "true" gives false.
 */
package unnamed

public object DevelopmentMode {

    public val isDevelopment: kotlin.Boolean = java.lang.System.getProperty("io.ktor.development")?.toBoolean() ?: false
}
