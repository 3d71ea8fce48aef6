/*
 * Reads an iterable's size when it is known without consuming anything, and falls back to the
 * caller's value otherwise.
 */
package support.collections;

import java.util.Collection;
import support.intrinsics.Checks;

class IterableAccess {
    /**
     * A Collection reports its size; any other Iterable gives the default, since counting would
     * mean iterating it.
     */
    public static <T> int sizeOrDefault(Iterable<? extends T> iterable, int i){
        // A null iterable throws IllegalArgumentException naming $this$collectionSizeOrDefault.
        Checks.checkParameterIsNotNull(iterable, "$this$collectionSizeOrDefault");
        // Example: a List of 3 gives 3, while a lambda-built Iterable gives i.
        return (iterable instanceof Collection) ? ((Collection<?>) iterable).size() : i;
    }
}
