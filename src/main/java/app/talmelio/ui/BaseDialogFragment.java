package app.talmelio.ui;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the action popups that slide up from the bottom of the screen.
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {
}
