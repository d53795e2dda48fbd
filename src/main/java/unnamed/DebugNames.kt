/*
 * Resolves two class names for debugging, each falling back to a fixed fully qualified name if the
 * runCatching lookup throws.
 */
package unnamed

internal object DebugNames {

    val continuationImplName = runCatching { Class.forName("wk").canonicalName }
        .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }

    @Suppress("unused")
    val stackTraceRecoveryName = runCatching { DebugNames::class.java.canonicalName }
        .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
}
