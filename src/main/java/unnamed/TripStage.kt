/*
 * Three trip stages, declared in the order Initial, Main, Final.
 */
package unnamed

enum class TripStage {
    Initial,

    Main,

    Final
}
