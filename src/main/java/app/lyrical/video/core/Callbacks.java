/*
 * An implementation of Callbacks.Listener needs no methods at all.
 */
package app.lyrical.video.core;

// Holder of the listener type the main screen creates; it has no methods.
public class Callbacks {

    public interface Listener {
    }
}
