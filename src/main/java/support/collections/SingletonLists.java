/*
 * Returns the immutable one-element list from Collections.singletonList, after passing it through
 * a non-null check.
 */
package support.collections;

import java.util.Collections;
import java.util.List;
import support.intrinsics.Checks;

class SingletonLists {
    public static final <T> List<T> singletonList(T t){
        List<T> list = Collections.singletonList(t);
        Checks.checkExpressionValueIsNotNull(list, "java.util.Collections.singletonList(element)");
        return list;
    }

}
