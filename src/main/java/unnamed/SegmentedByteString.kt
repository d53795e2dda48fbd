/*
 * Represents a byte string whose bytes lie in several arrays, located through a directory of
 * cumulative end offsets followed by start positions. Each operation walks the segments in order.
 * Segment i's length is directory[i] minus the previous end, and its bytes start at
 * directory[segments.size + i] within segments[i]. The base class gets empty data, so size,
 * equality, hashing, byte access and copying read the segments, while text conversions go through
 * a flat copy.
 */
package unnamed

import java.security.MessageDigest

/**
 * An immutable byte string composed of segmented byte arrays.
 */
internal class SegmentedByteString(
  @Transient
  @JvmField
  val segments: Array<ByteArray>,
  /**
   * The first half holds the cumulative end offset of each segment, the second half
   * the start position of each segment within its array.
   */
  @Transient
  @JvmField
  val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {


  /**
   * The total length is the last cumulative end offset; segments of 3 and 4 bytes give directory
   * [3, 7, 2, 0] and size 7.
   */
  override val size: Int get() {
      val size = segments.size
    return directory[size - 1]

  }


  /**
   * Feeds each segment's live range into one MessageDigest in order, so the result matches the
   * digest of the flat bytes. With [3, 7, 2, 0], segment 0 contributes 3 bytes from position 2 and
   * segment 1 contributes 4 bytes from position 0.
   */
  override fun digest(algorithm: String): ByteString {
    val digestBytes = MessageDigest.getInstance(algorithm).run {
      var pos = 0
        val size = segments.size
        for (item in 0..<size) {
            val segment = segments[item]
            val segmentPos = directory[size + item]
            val nextSegmentOffset = directory[item]
            update(segment, segmentPos, nextSegmentOffset - pos)
            pos = nextSegmentOffset
      }
      digest()
    }
    return ByteString(digestBytes)
  }

  /**
   * Equal when the other ByteString has the same size and every byte matches through prefixEquals,
   * which compares segment by segment without flattening.
   */
  override fun equals(other: Any?): Boolean {
      if (other === this) {
          return true
      } else {
          if (other is ByteString && other.size == this.size && this.prefixEquals(other, this.size)) {
              return true
          }
      }

      return false
  }

  /**
   * Computes the same 31-based rolling hash over the bytes in order as a flat array would, so
   * equal strings hash equally whatever their segmentation; a hash of 0 marks it as not yet
   * computed.
   */
  override fun hashCode(): Int {
    var result = hash
    if (result == 0) {
      result = 1
      var pos = 0
        val size = segments.size
        for (item in 0..<size) {
            val segment = segments[item]
            val segmentPos = directory[size + item]
            val nextSegmentOffset = directory[item]
            var i = segmentPos
            val limit = segmentPos + (nextSegmentOffset - pos)
            while (i < limit) {
              result = 31 * result + segment[i].toInt()
                i++
            }

            pos = nextSegmentOffset
        }
      hash = result
    }
    return result
  }

  /**
   * Bounds-checks pos, finds its segment, then maps it into that array. With [3, 7, 2, 0], pos 4
   * lies in segment 1 with offset 3, so it reads segments[1][4 - 3 + 0].
   */
  override fun getByte(pos: Int): Byte {
    checkOffsetAndCount(size.toLong(), pos.toLong(), 1L)
    val segment = segment(pos)
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val segmentPos = directory[segments.size + segment]
    return segments[segment][pos - segmentOffset + segmentPos]
  }

  override fun rangeEquals(
      offset: Int,
      other: ByteArray,
      otherOffset: Int,
      byteCount: Int
  ): Boolean {
    // Returns false if either range falls outside its bounds. Otherwise it compares chunk by
    // chunk, and each chunk ends at the segment end or at offset + byteCount, whichever comes
    // first.
    if (offset >= 0 && offset <= this.size - byteCount) {
      if (otherOffset >= 0 && otherOffset <= other.size - byteCount) {
        val limit = offset + byteCount
        val endSegment = segment(offset)
        var otherPos = otherOffset

        val arraySizeCursor = offset
          var pos = arraySizeCursor
          var index = endSegment
          var cursor = arraySizeCursor
          val rangeEnd = limit
          while (cursor < rangeEnd) {
            val segmentOffset = if (index == 0) 0 else directory[index - 1]
            val segmentSize = directory[index] - segmentOffset
            val segmentPos = directory[segments.size + index]
            // Clipping keeps a chunk from crossing a segment boundary or passing the requested
            // end.
            val copySize = minOf(rangeEnd, segmentOffset + segmentSize) - pos
            val iIndex = segmentPos + (pos - segmentOffset)
            if (!segments[index].rangeEquals(iIndex, other, otherPos, copySize)) {
              return false
            }

            otherPos += copySize
            pos += copySize
            cursor += copySize
            ++index
          }


        return true
      } else {
        return false
      }
    } else {
      return false
    }
  }

  override fun prefixEquals(
      other: ByteString,
      byteCount: Int
  ): Boolean {
    // Walks the same chunks from segment 0 but delegates each comparison to other.rangeEquals, so
    // other may itself be segmented; it is false if byteCount exceeds this size.
    if (this.size - byteCount >= 0) {
      val limit0 = byteCount
      val endSegment = segment(0)
      var otherPos = 0
      val arraySizeCursor = 0
      var pos = arraySizeCursor
      var index = endSegment
      var cursor = arraySizeCursor
      val rangeEnd = limit0
      while (cursor < rangeEnd) {
        val segmentOffset = if (index == 0) 0 else directory[index - 1]
        val segmentSize = directory[index] - segmentOffset
        val segmentPos = directory[segments.size + index]
        val copySize = minOf(rangeEnd, segmentOffset + segmentSize) - pos
        val iIndex = segmentPos + (pos - segmentOffset)
        if (!other.rangeEquals(otherPos, segments[index], iIndex, copySize)) {
          return false
        }

        otherPos += copySize
        pos += copySize
        cursor += copySize
        ++index
      }

      return true
    } else {
      return false
    }
  }

  override fun toByteArray(): ByteArray = this.copyBytes()

  /** Returns a copy as a non-segmented byte array.  */
  override fun copyBytes(): ByteArray {
    // Copies each segment's live slice into one array sized to the total, and resultPos and pos
    // advance together by each segment's length.
    val result = ByteArray(size)
    var resultPos = 0
    var pos = 0
    var s = 0

    val size = segments.size
      while (s < size) {
      val segmentPos = directory[size + s]
      val nextSegmentOffset = directory[s]
      val segment = segments[s]
      val segmentSize = nextSegmentOffset - pos
      segment.copyInto(result, resultPos, segmentPos, segmentPos + segmentSize)
      resultPos += segmentSize
      pos = nextSegmentOffset
        s++
    }

    return result
  }

  /**
   * Appends the first byteCount bytes to buffer. Each chunk becomes a Segment over the same
   * backing array rather than a copy of the bytes.
   */
  override fun write(buffer: Buffer, byteCount: Int) {
    var s = segment(0)
    var pos = 0
    while (pos < byteCount) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentPos = directory[segments.size + s]
      val copySize = minOf(byteCount, segmentOffset + segmentSize) - pos
      val segmentPos0 = segmentPos + (pos - segmentOffset)
      val segment0 = Segment(
          segments[s], segmentPos0, segmentPos0 + copySize, true, false
      )
      // An empty buffer gets the first Segment as a one-element circular list pointing to itself,
      // and later ones are pushed after the tail, head.prev.
      if (buffer.head == null) {
        segment0.prev = segment0
        segment0.next = segment0.prev
        buffer.head = segment0
      } else {
        buffer.head!!.prev!!.push(segment0)
      }

      pos += copySize
      s++
    }

    // The buffer's size grows once, at the end, by the full byteCount.
    buffer.size += byteCount.toLong()
  }

  /**
   * Base64, hex and lowercase conversions go through a flat copy made by toByteString.
   */
  override fun base64(): String = this.toByteString().base64()

  override fun hex(): String = this.toByteString().hex()

  override fun toAsciiLowercase(): ByteString = this.toByteString().toAsciiLowercase()

  fun toByteString(): ByteString = ByteString(this.copyBytes())

  override fun toString(): String = this.toByteString().toString()
}
