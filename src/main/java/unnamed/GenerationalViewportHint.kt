/*
 * Pairs a viewport hint with the generation id it belongs to.
 */
package unnamed

public data class GenerationalViewportHint(
  public val generationId: Int,
  public val hint: ViewportHint,
)
