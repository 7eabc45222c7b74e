/*
 * The history tab of the commands panel. The host hands it a listener and the command list, and
 * onCreateView builds the list and its adapter and then loads the rows. reloadIfNeeded turns the
 * current commands into rows through HistorySnippetLoader. A tap toggles a row while selection
 * mode is on, and otherwise passes the row's item to the listener. A long press turns selection
 * mode on, and hiding the tab goes through clearSelection.
 */
package app.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import sidepanel.SnippetClickListener;
import tabs.CommandTab;

import java.util.List;

/**
 * The commands panel's history tab: the session's commands, one row each; a tap runs the command
 * through the listener, a long press selects rows.
 */
public class HistoryCommandsFragment extends Fragment implements CommandTab {

    /** Where the history loader reads the commands from. */
    interface CommandsProvider {
        /**
         * The loader calls this when it loads, so it sees whatever list is in the commands field
         * at that moment.
         */
        List<String> getCommands();
    }

    private SnippetClickListener listener;
    private List<String> commands;
    private HistoryAdapter adapter;

    public void setListener(SnippetClickListener listener) {
        this.listener = listener;
    }

    /**
     * The rows keep the old commands until reloadIfNeeded runs again.
     */
    public void setCommands(List commands) {
        this.commands = commands;
    }

    private void onItemClick(int position) {
        if (adapter.isSelectionMode()) {
            adapter.toggleSelection(position);
            adapter.notifyItemChanged(position);
        } else if (listener != null) {
            listener.onSnippetClick(adapter.getItem(position));
        }
    }

    private boolean onItemLongClick(int position) {
        adapter.enterSelectionMode();
        adapter.toggleSelection(position);
        // Every row is rebound, not just the pressed one, because entering selection mode can
        // change how all the rows are drawn.
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_swipable_recycler_fragment, container, false);
        adapter = new HistoryAdapter(this::onItemClick, this::onItemLongClick);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        reloadIfNeeded();
        return view;
    }

    /** Lists the commands again (the session adds to them while the panel is away). */
    public void reloadIfNeeded() {
        // This returns early before onCreateView has built the adapter, and once the fragment has
        // no context.
        if (adapter == null || getContext() == null) return;
        // loadInBackground is called directly here, so the commands are loaded on the calling
        // thread.
        adapter.setItems(new HistorySnippetLoader(getContext(), () -> commands).loadInBackground());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getTitleResId() {
        return R.string.history_title;
    }

    @Override
    public void clearSelection() {
        if (adapter != null) adapter.reapplySelection();
    }

    @Override
    public void onTabHidden() {
        clearSelection();
    }
}
