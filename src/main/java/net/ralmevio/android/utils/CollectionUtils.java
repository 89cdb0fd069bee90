/*
 * Null-safe emptiness check: null and empty collections both count as empty.
 */
package net.ralmevio.android.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
