/*
 * Turns any Iterable into a List. Helpers inherited from ReadOnlyLists supply the empty,
 * single-element and trimmed forms, and a plain ArrayList covers larger collections.
 */
package support.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import support.intrinsics.Checks;

class CollectionsBase extends ReadOnlyLists {
    /**
     * A Collection of size 0 gives the shared empty list, of size 1 a one-element list, and larger
     * ones a new ArrayList copy. Other iterables are copied first, then trimmed the same way.
     */
    public static <T> List<T> toList(Iterable<? extends T> iterable){
        // A null iterable throws IllegalArgumentException naming $this$toList, through Checks.
        Checks.checkParameterIsNotNull(iterable, "$this$toList");
        if (iterable instanceof Collection){
            Collection<? extends T> collection = (Collection<? extends T>) iterable;
            switch (collection.size()){
                case 0:
                    return emptyList();
                case 1:
                    // The iterator is read once, for the only element.
                    return singletonList(collection.iterator().next());
                default:
                    // A copy, so later changes to the source collection do not show in the result.
                    return new ArrayList<T>(collection);
            }
        }
        // A plain iterable has no size to branch on, so it is drained into a list first.
        List<T> copy = new ArrayList<T>();
        for (T item : iterable){
            copy.add(item);
        }
        return optimizeReadOnlyList(copy);
    }
}
