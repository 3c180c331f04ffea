package app.cache.util.pool;

/**
 * The pool state of a {@link Pools.Poolable} object.
 */
public abstract class StateTracker {

    /**
     * Tracks whether the object is currently held by its pool.
     */
    public static final class PoolableState extends StateTracker {
        public volatile boolean inPool;
    }
}
