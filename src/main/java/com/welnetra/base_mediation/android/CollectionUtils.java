/*
 * Treats a null collection the same as an empty one.
 */
package com.welnetra.base_mediation.android;

import java.util.Collection;

public final class CollectionUtils {

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

}
