/*
 * Bus event that makes the history list reload; hasNext says whether more pages remain.
 */
package app.connection;

public class HistoryUpdatedEvent {
    private boolean hasNext = false;

    public HistoryUpdatedEvent(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public HistoryUpdatedEvent() {

    }

    public boolean getHasNext() {
        return hasNext;
    }
}
