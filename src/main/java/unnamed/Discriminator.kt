/*
 * Class annotation, kept at runtime, that carries a discriminator string for reflection.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Discriminator(
    val discriminator: String
)
