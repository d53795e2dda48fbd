package unnamed

/** Context a [SizeMeasurer] measures in. */
interface MeasureContext
