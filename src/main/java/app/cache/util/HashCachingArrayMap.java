/*
 * An ArrayMap that keeps its computed hash code and resets it to zero in each overridden mutator,
 * so the next hashCode call recomputes it.
 */
package app.cache.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCachingArrayMap<K, V> extends ArrayMap<K, V> {
  public int cachedHashCode;

  @Override
  public V setValueAt(int i, V value) {
    cachedHashCode = 0;
    return super.setValueAt(i, value);
  }

  @Override
  public void clear() {
    cachedHashCode = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a map whose real hash is 0, such as an empty one, recomputes
    // on every call.
    if (cachedHashCode == 0) {
      cachedHashCode = super.hashCode();
    }
    return cachedHashCode;
  }

  @Override
  public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
    cachedHashCode = 0;
    super.putAll(map);
  }

  @Override
  public V removeAt(int index) {
    cachedHashCode = 0;
    return super.removeAt(index);
  }

  @Override
  public V put(K key, V value) {
    cachedHashCode = 0;
    return super.put(key, value);
  }
}
