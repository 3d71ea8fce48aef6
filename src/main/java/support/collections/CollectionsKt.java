/*
 * Public static entry points that pass their arguments straight to CollectionsBase.toList and
 * IterableAccess.sizeOrDefault.
 */
package support.collections;

import java.util.List;

public final class CollectionsKt extends CollectionsBase {
    public final static <T> List<T> toList(Iterable<? extends T> iterable){
        return CollectionsBase.toList(iterable);
    }

    public final static <T> int sizeOrDefault(Iterable<? extends T> iterable,int i){
        return IterableAccess.sizeOrDefault(iterable,i);
    }

}
