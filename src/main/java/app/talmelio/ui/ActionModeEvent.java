package app.talmelio.ui;

/**
 * Posted on the app's event bus when a list's selection (action) mode starts (false: the screen's
 * own bars give way to the action mode) or ends (true: they may show again).
 */
public final class ActionModeEvent {

    private final boolean barsVisible;

    public ActionModeEvent(boolean barsVisible) {
        this.barsVisible = barsVisible;
    }

    public boolean isBarsVisible() {
        return barsVisible;
    }
}
