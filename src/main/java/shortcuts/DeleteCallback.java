/*
 * Passes the adapter position of a row the user asked to delete.
 */
package shortcuts;

interface DeleteCallback {
    void onDeleteRequested(int position);
}
