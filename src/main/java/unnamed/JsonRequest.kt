package unnamed

/** Ktor's type of a body to read or write: its class, Java type and Kotlin type. */
typealias JsonRequest = io.ktor.util.reflect.TypeInfo
