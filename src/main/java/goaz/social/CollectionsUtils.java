/*
 * Empties collections after letting each GoazCleaning element release itself through destroy.
 */
package goaz.social;

import java.util.Collection;

import goaz.social.interfaces.GoazCleaning;

public class CollectionsUtils {

    /**
     * Destroys the elements that are GoazCleaning and empties the collection. A null collection is
     * ignored.
     */
    public static void clean(Collection<?> collection) {
        if (collection == null) return;

        // Every destroy runs before clear, so the elements are still in the collection while they
        // clean up.
        for (Object item : collection) {
            if (item instanceof GoazCleaning) ((GoazCleaning) item).destroy();
        }
        collection.clear();
    }
}
