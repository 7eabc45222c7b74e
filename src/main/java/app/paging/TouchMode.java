package app.paging;

/**
 * What a touch on the paged view is doing: nothing special, or a two-finger pinch zoom.
 */
public enum TouchMode {
    NONE,
    ZOOM
}
