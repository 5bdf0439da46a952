/*
 * An implementation of AppHelper.Callback needs no methods at all.
 */
package app.video.maker.core;

// Holder of the callback type the editor creates; it has no methods.
public class AppHelper {

    public interface Callback {
    }
}
