/*
 * Small static helpers for arrays, lists and sets: membership and removal on arrays, predicate
 * filtering of lists, joining strings with a delimiter, and emptiness checks that accept null.
 * Each method builds a new result and leaves its input unchanged.
 */
package cat.bsmsa.onaparcarminuts.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ArrayUtils {

    /**
     * Test applied by filter; returning true keeps the element.
     */
    public interface Predicate<O> {
        boolean apply(O val);
    }

    /**
     * Null elements are skipped rather than compared, and each other element is matched with
     * o.equals(v).
     */
    public static <O> boolean contains(O[] data, O v) {

        for (O o : data) {
            if (o != null && o.equals(v)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Drops every element equal to elementToRemove and keeps the order of the rest; for
     * ["a","b","a"] and "a" the result is ["b"]. elementToRemove must be non-null because equals
     * is called on it, while null elements in data are kept.
     */
    public static  <O> O[] removeElements(O[] data, O elementToRemove) {

        List<O> elements = new LinkedList<>();
        for (O o : data) {
            if (!elementToRemove.equals(o)) {
                elements.add(o);
            }
        }

        // A zero-length copy of data gives toArray the array's runtime component type, so the
        // result is an O[] of the same type rather than Object[].
        return elements.toArray(Arrays.copyOf(data, 0));
    }

    /**
     * Returns a new ArrayList of the elements the predicate accepts, in their original order.
     */
    public static <O> List<O> filter(List<O> list, Predicate<O> predicate) {
        List<O> result = new ArrayList<>();
        for (O data : list) {
            if (predicate.apply(data)) {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Appends each item followed by the delimiter, then deletes the trailing delimiter: {"a","b"}
     * with ", " becomes "a, b, " and then "a, b". Null or empty input gives "", and the order is
     * the set's iteration order.
     */
    public static String concat(Set<String> set, String delimiter){
        StringBuilder builder = new StringBuilder();
        if (set != null && !set.isEmpty()) {
            for(String s: set){
                builder.append(s).append(delimiter);
            }
            builder.delete(builder.length() - delimiter.length(), builder.length());
        }

        return builder.toString();
    }

    /**
     * Same join as the Set overload, in list order.
     */
    public static String concat(List<String> list, String delimiter){
        StringBuilder builder = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for(String s: list){
                builder.append(s).append(delimiter);
            }
            builder.delete(builder.length() - delimiter.length(), builder.length());
        }

        return builder.toString();
    }

    /**
     * Same join for arrays; null elements appear as the text "null".
     */
    public static String concat(String[] data, String delimiter){
        StringBuilder builder = new StringBuilder();
        if (data != null && data.length > 0) {
            for(String s: data){
                builder.append(s).append(delimiter);
            }
            builder.delete(builder.length() - delimiter.length(), builder.length());
        }

        return builder.toString();
    }

    /**
     * Null counts as empty in all four emptiness checks.
     */
    public static boolean isNotEmpty(List list){
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(List list){
        return !isNotEmpty(list);
    }

    public static boolean isEmpty(Set list){
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Set list){
        return !isEmpty(list);
    }
}
