/*
 * Callback pair for a bottom sheet being shown and dismissed.
 */
package app.pathview;

public interface BottomSheetListener {

    void onShown();

    void onDismiss();
}
