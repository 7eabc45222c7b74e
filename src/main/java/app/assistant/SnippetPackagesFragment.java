/*
 * The snippets tab of the commands panel. The fragment and its inner adapter share the items list.
 * reloadIfNeeded refills that list from the database and then redraws. Each row shows the title on
 * its first line, prefixed by the package's label when the snippet has one, and the script on its
 * second line. A tap hands the tapped row's item to the listener, and hiding the tab scrolls back
 * to the top.
 */
package app.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.models.SnippetItem;

import app.di.ServiceLocator;
import sidepanel.SnippetClickListener;
import tabs.CommandTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands panel's snippets tab: the stored snippets, each under its package's name when it
 * has one; a tap runs the snippet through the listener.
 */
public class SnippetPackagesFragment extends Fragment implements CommandTab {
    private SnippetClickListener listener;
    /**
     * This list is final and is refilled in place, because the adapter reads it by position.
     */
    private final List<SnippetItem> items = new ArrayList<>();
    private RecyclerView list;

    public void setListener(SnippetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_swipable_recycler_fragment, container, false);
        list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new SnippetRows());
        reloadIfNeeded();
        return view;
    }

    /** Reads the snippets from the database again. */
    public void reloadIfNeeded() {
        // Before onCreateView runs there is no list to redraw, so nothing is loaded.
        if (list == null) return;
        items.clear();
        items.addAll(ServiceLocator.getInstance().getSnippetDbAdapter().getAllSnippetItems());
        list.getAdapter().notifyDataSetChanged();
    }

    /** Back to the top of the list. */
    public void resetState() {
        // This does nothing before the view exists.
        if (list != null) list.scrollToPosition(0);
    }

    /**
     * Returns null when the snippet has no package id or the package is not found, so the row
     * shows the title alone.
     */
    private String packageName(Long packageId) {
        if (packageId == null) return null;
        SnippetPackageDBAdapter packages = ServiceLocator.getInstance().getSnippetPackageDbAdapter();
        SnippetPackageDBModel model = packages.getItemByLocalId(packageId);
        return model != null ? model.getLabel() : null;
    }

    @Override
    public int getTitleResId() {
        return R.string.section_snippets;
    }

    @Override
    public void onTabHidden() {
        resetState();
    }

    private class SnippetRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SnippetItem item = items.get(position);
            // The package is looked up in the database each time a row is bound.
            String packageName = packageName(item.getPackageId());
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(
                    packageName != null ? packageName + " / " + item.getTitle() : item.getTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.getScript());
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, not when the row was bound, so a
                // reused row reports its current item. NO_POSITION, a row that no longer has a
                // place in the adapter, is ignored.
                int at = holder.getBindingAdapterPosition();
                if (listener != null && at != RecyclerView.NO_POSITION) listener.onSnippetClick(items.get(at));
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
