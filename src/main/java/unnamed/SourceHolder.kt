/*
 * Wraps a Source so it can be passed wherever a SourceRef is expected.
 */
package unnamed

class SourceHolder(val source: Source) : SourceRef
