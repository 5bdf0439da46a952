/*
 * An implementation of ErrorListener needs no methods at all.
 */
package app.core.lib.common;

// Holder of the listener type the save screen creates; it has no methods.
public class AppListeners {

    public interface ErrorListener {
    }
}
