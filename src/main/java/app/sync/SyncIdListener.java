/*
 * Listener interface whose single method, onSuccess, receives a long id.
 */
package app.sync;

public interface SyncIdListener {

    void onSuccess(long id);
}
