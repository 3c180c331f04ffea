/*
 * Robolectric unit tests for small caching helpers. They cover key equality and disk-key digests,
 * a map whose hash follows each edit, a stream that insists on an exact length, a pooled stream
 * wrapper that swallows its delegate's failure, and a factory pool that flips a state flag. Each
 * test builds its own objects. The recycle test also leaves its stream in the static
 * RecyclableInputStream.POOL.
 */
package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools.Pool;

import app.cache.key.ObjectKey;
import app.cache.util.HashCachingArrayMap;
import app.cache.util.LimitedInputStream;
import app.cache.util.MultiClassKey;
import app.cache.util.RecyclableInputStream;
import app.cache.util.pool.Pools;
import app.cache.util.pool.StateTracker;

import com.bumptech.glide.load.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class CacheLibraryTest {

    @Test
    public void objectKeyFollowsItsObject() throws Exception {
        assertEquals(new ObjectKey("a"), new ObjectKey("a"));
        // The key's hash equals the wrapped object's hash. Equality needs another ObjectKey around
        // an equal object, so a bare String is never equal to the key.
        assertEquals("a".hashCode(), new ObjectKey("a").hashCode());
        assertNotEquals(new ObjectKey("a"), new ObjectKey("b"));
        assertNotEquals(new ObjectKey("a"), "a");

        // The test expects the same digest as hashing the text "42" in Key.CHARSET, not the int's
        // binary bytes.
        MessageDigest keyDigest = MessageDigest.getInstance("SHA-256");
        new ObjectKey(42).updateDiskCacheKey(keyDigest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("42".getBytes(Key.CHARSET));
        assertArrayEquals(expected.digest(), keyDigest.digest());

        // A null object is rejected at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new ObjectKey(null));
    }

    @Test
    public void multiClassKeyComparesAllThreeClasses() {
        // The third class may be null. Null matches null but not Long.
        assertEquals(new MultiClassKey(String.class, Integer.class, null), new MultiClassKey(String.class, Integer.class, null));
        assertEquals(new MultiClassKey(String.class, Integer.class, Long.class).hashCode(),
                new MultiClassKey(String.class, Integer.class, Long.class).hashCode());
        assertNotEquals(new MultiClassKey(String.class, Integer.class, null), new MultiClassKey(String.class, Integer.class, Long.class));
        // Each slot is compared on its own: changing only the second class breaks equality.
        assertNotEquals(new MultiClassKey(String.class, Integer.class, Long.class), new MultiClassKey(String.class, Long.class, Long.class));
    }

    @Test
    public void hashCachingArrayMapHashFollowsEveryChange() {
        HashCachingArrayMap<String, String> map = new HashCachingArrayMap<>();
        map.put("a", "1");
        // The expected hash is the sum over entries of key hash XOR value hash; with one entry it
        // is just that XOR.
        assertEquals(hashOf("a", "1"), map.hashCode());
        map.setValueAt(0, "2");
        assertEquals(hashOf("a", "2"), map.hashCode());
        HashCachingArrayMap<String, String> other = new HashCachingArrayMap<>();
        other.put("b", "3");
        // The cast selects the putAll overload that takes a SimpleArrayMap, so that path is the
        // one checked for updating the hash.
        map.putAll((SimpleArrayMap<String, String>) other);
        assertEquals(hashOf("a", "2") + hashOf("b", "3"), map.hashCode());
        map.removeAt(map.indexOfKey("a"));
        assertEquals(hashOf("b", "3"), map.hashCode());
        map.clear();
        // An empty map hashes to 0, so clear must reset the hash rather than leave the last sum.
        assertEquals(0, map.hashCode());
    }

    private static int hashOf(String key, String value) {
        // Hash of one key-value pair; the test sums these for several entries.
        return key.hashCode() ^ value.hashCode();
    }

    @Test
    public void limitedInputStreamRefusesAShortStream() throws IOException {
        // Exactly 3 bytes are expected and present. The bulk read returns 3 though the buffer
        // holds 8, and end of stream then gives -1 without error.
        LimitedInputStream full = new LimitedInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3}), 3);
        assertEquals(3, full.read(new byte[8]));
        assertEquals(-1, full.read());

        // Expects 5 bytes but the source holds 2. The single read returns the first byte, whose
        // value is 1, and the bulk read gets the 1 byte left. Only the next read, which hits end
        // of stream, throws, reporting 5 expected and 2 read.
        LimitedInputStream shortStream = new LimitedInputStream(new ByteArrayInputStream(new byte[]{1, 2}), 5);
        assertEquals(1, shortStream.read());
        assertEquals(1, shortStream.read(new byte[8]));
        IOException error = assertThrows(IOException.class, () -> shortStream.read(new byte[8]));
        assertEquals("Failed to read all expected data, expected: 5, but read: 2", error.getMessage());
    }

    @Test
    public void recyclableInputStreamKeepsTheDelegatesFailure() {
        IOException failure = new IOException("broken");
        RecyclableInputStream stream = new RecyclableInputStream();
        stream.delegate = new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }

            @Override
            public long skip(long n) throws IOException {
                throw failure;
            }
        };
        // The delegate's IOException is caught and kept in exception, and read returns -1 as if at
        // end of stream.
        assertEquals(-1, stream.read());
        assertSame(failure, stream.exception);
        assertEquals(-1, stream.read(new byte[4], 0, 4));
        // skip turns the same failure into 0 bytes skipped.
        assertEquals(0, stream.skip(10));

        // recycle clears both fields and puts the stream back into the shared static POOL.
        stream.recycle();
        assertNull(stream.delegate);
        assertNull(stream.exception);
        assertTrue(RecyclableInputStream.POOL.contains(stream));
    }

    @Test
    public void factoryPoolCreatesThenReusesAndTracksState() {
        // Item::new is the factory, so acquire on an empty pool returns a new item rather than
        // null.
        Pool<Item> pool = Pools.create(2, Item::new);
        Item created = pool.acquire();
        assertFalse(created.state.inPool);

        // release sets inPool, and acquire hands back the same instance and clears the flag again.
        assertTrue(pool.release(created));
        assertTrue(created.state.inPool);
        assertSame(created, pool.acquire());
        assertFalse(created.state.inPool);
    }

    static final class Item implements Pools.Poolable {
        /**
         * Kept as the concrete type so the test can read inPool; getState returns this same
         * object.
         */
        final StateTracker.PoolableState state = new StateTracker.PoolableState();

        @Override
        public StateTracker getState() {
            return state;
        }
    }
}
