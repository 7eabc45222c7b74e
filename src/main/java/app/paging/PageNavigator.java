package app.paging;

/**
 * The paged view that {@link PageTouchHandler} drives: it moves the cursor, turns pages, scrolls
 * and zooms in answer to the user's gestures.
 */
public interface PageNavigator {
    void moveUp();

    void moveDown();

    void moveLeft();

    void moveRight();

    void pageUp();

    void pageDown();

    void goHome();

    void goEnd();

    /**
     * Scrolls by whole steps; negative values scroll back.
     */
    void scrollBy(int steps, boolean update);

    /**
     * Scales the content by the given factor relative to its current size.
     */
    void zoom(float scale);
}
