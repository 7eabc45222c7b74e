package app.paging;

/**
 * The paged view that {@link PageTouchHandler} drives: it moves the cursor, turns pages, scrolls
 * and zooms in answer to the user's gestures.
 */
public interface PageNavigator {
    void onArrowUp();

    void onArrowDown();

    void onArrowLeft();

    void onArrowRight();

    void onPageUp();

    void onPageDown();

    void onHome();

    void onEnd();

    /**
     * Scrolls by whole lines; positive values scroll back into the history.
     */
    void onScroll(int lines, boolean update);

    /**
     * Scales the content by the given factor relative to its current size.
     */
    void onPinch(float scale);
}
