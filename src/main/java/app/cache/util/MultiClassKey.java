/*
 * A value key of up to three classes, where first and second are required and third may be null;
 * equals and hashCode both use all three.
 */
package app.cache.util;

/**
 * Used as a key for caches that need a key made of two or three classes.
 */
public class MultiClassKey {
  public Class<?> first;
  public Class<?> second;
  public Class<?> third;

  public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * Empty constructor.
   */
  public MultiClassKey() {
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || MultiClassKey.class != o.getClass()) return false;

    MultiClassKey that = (MultiClassKey) o;

    // first and second are dereferenced here and in hashCode, so both must be set, including on a
    // key built with the empty constructor.
    if (!first.equals(that.first)) return false;
    if (!second.equals(that.second)) return false;
    return Util.bothNullOrEqual(third, that.third);
  }

  @Override
  public int hashCode() {
    int result = first.hashCode();
    result = 31 * result + second.hashCode();
    // A null third adds 0: with class hashes 1 and 2 and no third, the result is (1*31+2)*31 =
    // 1023.
    result = 31 * result + (third != null ? third.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder("MultiClassKey{")
            .append("first=")
            .append(first)
            .append(", second=")
            .append(second)
            .append('}').toString();
  }
}
