package unnamed;

import androidx.emoji2.text.flatbuffer.MetadataList;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Mp4MetadataParser {

    /**
     * Works on a duplicate of the given buffer, so the caller's position is left untouched.
     */
    public static MetadataList parseMetadata(ByteBuffer buffer) throws IOException {
        final ByteBuffer readBuffer = buffer.duplicate();
        final BoxReader boxReader = new BoxReader(readBuffer);

        // Skip the first four header bytes
        boxReader.skip(4);

        // Get the number of tables
        int numItems = readBuffer.getShort() & 0xFFFF; // unsigned short
        if (numItems > 100) { //sanity check!
            throw new IOException("Cannot read metadata.");
        }

        // Skip the rest of the header
        boxReader.skip(6);

        // Stays -1 when no matching table record is found.
        long metaOffset = -1;
        // Each record is 16 bytes: tag, 4 skipped, offset, 4 skipped. The loop stops at the first
        // match.
        for (int i = 0; i < numItems; i++) {
            // Read tag and offset, skip the other fields
            final int box = boxReader.buffer.getInt();
            boxReader.skip(4);
            long offset = boxReader.readUnsignedInt();
            boxReader.skip(4);
            if (1835365473 == box) { // 'meta'
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1) {
            // metaOffset is an absolute position, so skip by its distance from the current one.
            boxReader.skip((int) (metaOffset - boxReader.buffer.position()));
            // Skips 12 table header bytes to reach the entry count.
            boxReader.skip(12);

            // Number of entries in the table
            final long numItems2 = boxReader.readUnsignedInt();
            for (int i = 0; i < numItems2; i++) {
                final int expectedMetaBox = boxReader.buffer.getInt();
                long offset = boxReader.readUnsignedInt();
                boxReader.readUnsignedInt(); // length

                // We are looking for the next box
                if (1164798569 == expectedMetaBox || 1701669481 == expectedMetaBox) { // 'Emji' and 'emji'
                    ((Buffer) readBuffer).position((int) (offset + metaOffset));
                    final MetadataList dataReader = new MetadataList();
                    // Data from here on is little-endian, unlike the headers. Only the duplicate's
                    // order changes.
                    readBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // Root offset is read without advancing and is relative to this position. For
                    // example, position 1000 with offset 12 starts at 1012.
                    int rootOffset = readBuffer.getInt(readBuffer.position());
                    dataReader.__init(readBuffer.position() + rootOffset, readBuffer);
                    return dataReader;
                }
            }
        }
        // Reached when there is no matching table record or no matching entry.
        throw new IOException("Cannot read metadata.");
    }

    public static final class BoxReader {
        public final ByteBuffer buffer;

        public BoxReader(ByteBuffer buffer) {
            this.buffer = buffer;
            buffer.order(ByteOrder.BIG_ENDIAN); // Metadata are in big-endian
        }

        /**
         * Masks to unsigned, e.g. bytes FF FF FF FF give 4294967295, not -1.
         */
        public final long readUnsignedInt() {
            return (long) this.buffer.getInt() & 0xFFFFFFFFL;
        }

        /**
         * The Buffer cast keeps the call valid on runtimes whose ByteBuffer lacks the covariant
         * position(int). A position outside the limit throws IllegalArgumentException.
         */
        public final void skip(final int n) {
            ((Buffer) this.buffer).position(this.buffer.position() + n);
        }
    }
}
