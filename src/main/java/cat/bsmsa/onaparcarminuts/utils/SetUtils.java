/*
 * Returns the element at a position in the set's iteration order, or null when the index is below
 * zero or past the end.
 */
package cat.bsmsa.onaparcarminuts.utils;

import java.util.Set;

public class SetUtils {

    public static <O> O get(Set<O> set, int index) {
        int c = 0;
        for (O object : set) {
            if (c == index) {
                return object;
            }
            c++;
        }
        return null;
    }
}
