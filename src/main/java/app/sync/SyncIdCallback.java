/*
 * Callback interface whose single method, onSuccess, receives a long id.
 */
package app.sync;

public interface SyncIdCallback {

    void onSuccess(long id);
}
