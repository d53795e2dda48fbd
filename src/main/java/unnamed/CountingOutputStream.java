/*
 * Discards every byte written and only adds its count to byteCount, so it measures how much output
 * a writer produces.
 */
package unnamed;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

    public long byteCount = 0;

    @Override
    public void write(int oneByte) {
        byteCount += 1;
    }

    @Override
    public void write(byte[] buffer) {
        byteCount += buffer.length;
    }

    @Override
    public void write(byte[] buffer, int offset, int len) {
        // Rejects any range outside the array; the offset + len < 0 test catches int overflow,
        // e.g. offset 1 with len Integer.MAX_VALUE.
        if ((offset < 0) || (offset > buffer.length) || (len < 0) ||
                ((offset + len) > buffer.length) || ((offset + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        byteCount += len;
    }
}
