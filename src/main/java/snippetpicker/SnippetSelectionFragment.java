/*
 * onCreateView builds the picker each time the view is created. It reads the vault id argument,
 * refills the snippet list and a title list in the same order, and shows the titles in a plain
 * ListView. The click handler maps a row position straight to the snippet at that index, so the
 * two lists must stay parallel. The listener is read at tap time, so it may be set before or after
 * the view exists; with none set, taps do nothing.
 */
package snippetpicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.di.ServiceLocator;
import app.vault.VaultRepository;
import vault.EncryptedItemsFilter;

/**
 * The snippet picker the host editor's startup-snippet row opens: the stored snippets, by title
 * (or command), of the edited item's vault ("current_encrypted_with") and those the other pickers
 * also offer there (EncryptedItemsFilter); a tap hands the snippet to the listener.
 */
public class SnippetSelectionFragment extends Fragment {

    public interface SnippetSelectionListener {
        void onSnippetSelected(SnippetItem snippet);
    }

    private SnippetSelectionListener listener;
    private final List<SnippetItem> snippets = new ArrayList<>();

    public void setSnippetSelectionListener(SnippetSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without the argument the current vault is null, so only snippets with no vault match by
        // equality.
        Long current = getArguments() != null && getArguments().containsKey("current_encrypted_with")
                ? getArguments().getLong("current_encrypted_with") : null;
        boolean isLocked = VaultRepository.Companion.isEncryptedWithVault(current);
        // Cleared so a recreated view does not keep rows from the last build and shift positions.
        snippets.clear();
        List<String> titles = new ArrayList<>();
        for (SnippetDBModel model : ServiceLocator.getInstance().getSnippetDbAdapter().getItemListWhichNotDeleted()) {
            Long vaultId = model.getEncryptedWith();
            if (Objects.equals(vaultId, current) || EncryptedItemsFilter.Companion.isAccessible(vaultId, isLocked)) {
                SnippetItem item = new SnippetItem(model);
                snippets.add(item);
                // A null or empty title falls back to the command, e.g. an untitled snippet "ls
                // -la" shows as ls -la.
                titles.add(TextUtils.isEmpty(item.getTitle()) ? item.getScript() : item.getTitle());
            }
        }
        ListView list = new ListView(requireContext());
        list.setId(com.server.auditor.ssh.client.R.id.list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSnippetSelected(snippets.get(position));
            }
        });
        return list;
    }
}
