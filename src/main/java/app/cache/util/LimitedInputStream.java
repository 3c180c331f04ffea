/*
 * Wraps a stream that should deliver expectedLength bytes, counting each byte read and raising
 * IOException if end of stream arrives before that count is reached.
 */
package app.cache.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public LimitedInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and the inner stream's count: with 100
        // expected, 40 read and 8 available it returns 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int toReturn = super.read();
        countBytes(toReturn >= 0 ? 1 : -1);
        return toReturn;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0 /*  offset */, b.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int toReturn = super.read(buffer, offset, byteCount);
        countBytes(toReturn);
        return toReturn;
    }

    /**
     * Adds a non-negative read result to bytesRead; on -1 it throws while bytes remain, e.g.
     * expected 10 and read 6, so the -1 reaches the caller only once the full length has come.
     */
    public final int countBytes(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException(new StringBuilder("Failed to read all expected data, expected: ")
                    .append(expectedLength)
                    .append(", but read: ").append(bytesRead)
                    .toString());
        }
        return read;
    }
}
