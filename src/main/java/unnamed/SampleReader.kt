/*
 * Declares per-step media reads. Four of them take k52, s42 and an Int step and return an Int,
 * while readSample uses other types.
 */
package unnamed

interface SampleReader: hy2.b {
    fun getMediaFormat(mediaContext: k52, mediaItem: s42, step1: Int): Int

    fun hasReachedEnd(mediaContext: k52, mediaItem: s42, step1: Int): Int

    fun readSample(context: ew2, item: yv2, step: Long): cw2

    fun readData(mediaContext: k52, mediaItem: s42, step1: Int): Int

    fun readMetadata(mediaContext: k52, mediaItem: s42, step1: Int): Int
}
