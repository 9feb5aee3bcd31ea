package cat.bsmsa.onaparcarminuts.api.utils;

public class ObjectUtils {
    /**
     * Returns true if the arguments are equal to each other
     * and false otherwise.
     * Consequently, if both arguments are null, true is
     * returned and if exactly one argument is null, false is
     * returned. Otherwise, equality is determined by using
     * the equals method of the first argument.
     *
     * @param a an object
     * @param b an object to be compared with a for equality
     * @return true if the arguments are equal to each other
     */
    public static boolean equals(Object a, Object b) {
        // A null first argument never calls equals, and only a's equals decides the result.
        return (a == null) ? (b == null) : a.equals(b);
    }
}
