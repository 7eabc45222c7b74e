package app.badge;

/**
 * Callback interface that is told the new scale value when it changes.
 */
public interface ScaleListener {
    void onScaleChanged(float scale);
}
