/*
 * Forwards every call to a swappable delegate stream, turning read and skip failures into a -1 or
 * 0 result and keeping the IOException in exception for the caller to check. recycle empties the
 * instance and adds it to the static POOL, after which delegate must be set again before any call.
 */
package app.cache.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class RecyclableInputStream extends InputStream {
    /**
     * Shared by all instances; offers are made under its own lock, and the ArrayDeque grows past
     * its initial capacity of 0.
     */
    public static final Queue<RecyclableInputStream> POOL;
    public InputStream delegate;
    public IOException exception;

    static {
        POOL = new ArrayDeque<>(0);
    }

    public void recycle() {
        // Both fields are cleared before the instance enters POOL, so no stale stream or error
        // carries over to its next user.
        exception = null;
        delegate = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public void mark(int readlimit) {
        delegate.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public int read() {
        int result = -1;
        try {
            result = delegate.read();
        } catch (IOException e) {
            // The failure is stored rather than thrown, so the -1 returned looks like end of
            // stream to the caller.
            exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer) {
        int result = -1;
        try {
            result = delegate.read(buffer);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result = -1;
        try {
            result = delegate.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public long skip(long byteCount) {
        long result = 0;
        try {
            result = delegate.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }
}
