package app.cache.util.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

/**
 * Builds pools for objects that implement {@link Poolable}, creating new objects on demand.
 */
public final class Pools {

  /**
   * An interface to allow optional resetting of data stored inside objects being re-used in a pool.
   *
   * @param <T> The type of object the factory can re-set.
   */
  public interface Resetter<T> {
    void reset(T object);
  }

  /**
   * An interface for objects whose pool state is tracked.
   */
  public interface Poolable {
    StateTracker getState();
  }

  /**
   * An interface for creating a new object when there are no more objects to re-use in a pool.
   *
   * @param <T> The type of object the factory can create.
   */
  public interface Factory<T> {
    T create();
  }

  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Returns a pool which returns managed instances that must implement {@link Poolable}.
   *
   * @param size    The size passed to the backing pool.
   * @param factory The factory to use to allocate new instances.
   */
  public static <T extends Poolable> Pool<T> create(int size, Factory<T> factory) {
    // Always uses the no-op resetter. Released objects keep whatever state they had, so Poolable
    // types must clear their own.
    SynchronizedPool pool = new SynchronizedPool<>(size);
    Resetter resetter = NO_OP_RESETTER;
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * Any argument may be null here. factory is used only when the backing pool is empty, resetter
   * on every release.
   */
  public static final class FactoryPool<T> implements Pool<T> {
    public final Factory<T> factory;
    public final Resetter<T> resetter;
    public final Pool<T> pool;

    public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    // Takes an item from the pool, or creates one when the pool is empty.
    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // The message is built only when verbose logging is on for this tag.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", new StringBuilder("Created new ")
              .append(result.getClass())
              .toString());
        }
      }
      // Assumes every Poolable returns a StateTracker.PoolableState. Any other tracker type throws
      // ClassCastException.
      if (result instanceof Poolable) {
        ((StateTracker.PoolableState) ((Poolable) result).getState()).inPool = false;
      }
      return result;
    }

    // Marks the item as pooled, resets it and hands it back to the pool.
    @Override
    public boolean release(T item) {
      // The object is flagged as pooled before the reset and release. The backing pool's result is
      // returned unchanged.
      if (item instanceof Poolable) {
        ((StateTracker.PoolableState) ((Poolable) item).getState()).inPool = true;
      }
      resetter.reset(item);
      return pool.release(item);
    }
  }
}
