/*
 * Wraps varargs elements as a List, returning the fixed EmptyListHolder.instance when no elements
 * are passed.
 */
package arrays;

import java.util.Arrays;
import java.util.List;

import checks.Checks;

public final class ArrayListsKt extends CollectionsBase{
    public static <T> List<T> asList(T... elements){
        Checks.checkNotNullParameter(elements,"elements");

        List list;
        // A non-empty array is wrapped by Arrays.asList as a fixed-size view, so writes through
        // the list also change the caller's array.
        if(elements.length > 0){
            Checks.checkNotNullParameter(elements,"$this$asList");
            list = Arrays.asList(elements);
            Checks.checkNotNullExpressionValue(list,"ArraysUtilJVM.asList(this)");
        }else{
            list = EmptyListHolder.instance;
        }

        return list;
    }
}
