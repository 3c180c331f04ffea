/*
 * Wraps a non-null object as a Glide Key whose equality and hash come from that object and whose
 * disk cache key comes from its toString form.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Digests the toString() bytes in Key.CHARSET, so the disk key changes whenever the
        // wrapped object's string form changes, even if equals still holds.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("ObjectKey{")
                .append("object=")
                .append(object)
                .append('}').toString();
    }
}
