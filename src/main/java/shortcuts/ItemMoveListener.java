/*
 * Receives each drag step as a from and a to adapter position.
 */
package shortcuts;

interface ItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);
}
