/*
 * Contract for objects that report which analytics category they belong to.
 */
package cat.bsmsa.onaparcarminuts.analytics;

public interface Analitycs {
    String getCategory();
}
