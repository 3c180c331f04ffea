package app.cache.util;

/**
 * Shared helpers of the cache library.
 */
public final class j {
    /**
     * Read by RecyclableInputStream only to load this class.
     */
    public static final char[] a_4 = new char[0];

    private j() {
    }

    /**
     * True when both are null or a equals b.
     */
    public static boolean b(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
