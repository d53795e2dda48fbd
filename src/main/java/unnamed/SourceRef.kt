package unnamed

/** Something that stands for a [Source], e.g. [SourceHolder]. */
interface SourceRef
