/*
 * Wraps a function from SelectionKeyProvider to CoreDimension as an adjustable DimensionSpec.
 */
package unnamed

class BaseDimensionProvider(val baseDimension: (SelectionKeyProvider) -> CoreDimension) :
    DimensionSpec.Adjustable, DimensionSpec
