/*
 * A modifier element that also carries a ScreenComponent.
 */
package unnamed

interface ScreenComponentProvider : Modifier2.ModifierElement {
    val screenComponent: ScreenComponent
}
