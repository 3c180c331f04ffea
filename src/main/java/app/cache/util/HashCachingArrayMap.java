package app.cache.util;

import a.e.a_2;
import a.e.h;

/**
 * Caches the map's hash code. Every override below resets the cache to zero before the contents
 * change.
 */
public final class HashCachingArrayMap<K, V> extends a_2<K, V> {
  public int cachedHashCode;

  @Override
  public V k(int i, V value) {
    cachedHashCode = 0;
    // Values sit at the odd slots of the backing key/value array.
    int slot = (i << 1) + 1;
    Object[] array = this.g;
    Object old = array[slot];
    array[slot] = value;
    return (V) old;
  }

  @Override
  public void clear() {
    cachedHashCode = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero means "not computed". A map whose real hash is zero is therefore recomputed on every
    // call.
    if (cachedHashCode == 0) {
      cachedHashCode = super.hashCode();
    }
    return cachedHashCode;
  }

  @Override
  public void i(h<? extends K, ? extends V> map) {
    cachedHashCode = 0;
    super.i(map);
  }

  @Override
  public V j(int index) {
    cachedHashCode = 0;
    return super.j(index);
  }

  @Override
  public V put(K key, V value) {
    cachedHashCode = 0;
    return super.put(key, value);
  }
}
