/*
 * Callback interface whose single method, onError, receives a Throwable.
 */
package app.sync;

public interface SyncErrorCallback {

    void onError(Throwable th);
}
