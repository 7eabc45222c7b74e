package app.paging;

/**
 * The direction of the finger in the swipe that is being held.
 */
public enum ScrollDirection {
    TopToBottom,
    BottomToTop,
    LeftToRight,
    RightToLeft
}
