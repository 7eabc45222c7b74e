package app.editor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

import app.talmelio.ui.MenuController;

/**
 * An editor screen with a save item in the activity's menu: the item calls {@link #save()} after
 * the keyboard is hidden. Subclasses build their form in onCreateView and hand it to
 * {@link #wrapContentView(View)}, which sets the form's listeners up through
 * {@link #setupContent()}.
 */
public abstract class SaveMenuFragment extends Fragment {

    /**
     * The editors answer true while their form is not ready to be saved; the save item then shows
     * dimmed. It stays clickable: each {@link #save()} checks its form itself.
     */
    public abstract boolean isSaveEnabled();

    /** Sets up the form's listeners once its views exist. */
    public abstract void setupContent();

    protected abstract void save();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The editors are shown in the drawer's content frame over a list: that list's bar menu and add
     * button are not theirs, so they take both over (as Keychain and Help do); the list's own
     * controller fills the bar again when it comes back.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MenuController.takeOverBottomBar(requireActivity(), this);
        MenuController.hideAddButton(requireActivity(), this);
    }

    /** The form view, once its listeners are set up. */
    protected View wrapContentView(View content) {
        setupContent();
        return content;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.save_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.save);
        if (item != null && item.getIcon() != null) {
            item.getIcon().mutate().setAlpha(getResources().getInteger(
                    isSaveEnabled() ? R.integer.save_item_alpha_50 : R.integer.save_item_alpha_100));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            hideKeyboard();
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideKeyboard() {
        View focus = getActivity() == null ? null : requireActivity().getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
