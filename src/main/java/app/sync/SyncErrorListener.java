/*
 * Listener interface whose single method, onError, receives a Throwable.
 */
package app.sync;

public interface SyncErrorListener {

    void onError(Throwable th);
}
