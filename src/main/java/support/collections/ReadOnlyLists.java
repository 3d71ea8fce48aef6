/*
 * Supplies the shared empty list and shrinks read-only lists according to their size.
 */
package support.collections;

import java.util.List;
import support.intrinsics.Checks;

class ReadOnlyLists extends SingletonLists {
    public final static <T> List<T> emptyList(){
        return EmptyList.INSTANCE;
    }

    public final static <T> List<T> optimizeReadOnlyList(List<? extends T> list){
        Checks.checkParameterIsNotNull(list, "$this$optimizeReadOnlyList");
        List list2;
        // Size 0 gives the shared empty instance and size 1 a new one-element list holding
        // list.get(0). Two or more elements return the argument itself, not a copy.
        switch(list.size()){
            case 0:
                list2=emptyList();
                break;
            case 1:
                list2=SingletonLists.singletonList(list.get(0));
                break;
            default:
                list2=list;
                break;
        }
        return list2;
    }
}
