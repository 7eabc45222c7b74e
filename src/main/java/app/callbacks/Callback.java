/*
 * Declares a single no-argument run callback.
 */
package app.callbacks;

public interface Callback {
    void run();
}
