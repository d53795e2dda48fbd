/*
 * Runtime-retained class annotation naming a serializer class, with the KSerializer interface
 * itself as the default.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
internal annotation class SerializerAnnotation(
    val with: KClass<out KSerializer<*>> = KSerializer::class
)
