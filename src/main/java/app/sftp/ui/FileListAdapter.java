/*
 * Backs a RecyclerView list of remote files, with selection from SelectableAdapter. visibleItems
 * is what the list shows. saveFullList copies it into allItems, filter rebuilds visibleItems from
 * allItems by a case-insensitive name match, and resetFilter copies allItems back. saveFullList
 * must therefore run before filtering, or filter works on an empty or stale snapshot. Item ids are
 * name hashes, so a selection follows its file through filtering. A registered preference listener
 * tracks the more-info setting until unregisterListener is called.
 */
package app.sftp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.app.AppStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import files.FileItem;

import app.di.KeyValueRepository;
import app.groups.ItemInteractListener;
import app.ui.binding.SaSftpItemBinding;
import app.ui.list.SftpFileViewHolder;

public class FileListAdapter extends SelectableAdapter {
    private final KeyValueRepository preferences;
    private final ItemInteractListener listener;
    private boolean showMoreInfo;
    /**
     * Only the first bind of position 0 draws the highlight; bindItem then clears this flag.
     */
    private boolean highlightFirst = true;
    private long highlightDelay = 300;
    /**
     * The constructor stores the caller's list without copying it, so clear and addAll also change
     * the caller's list.
     */
    private List<FileItem> visibleItems = new ArrayList<>();
    private final List<FileItem> allItems = new ArrayList<>();
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private void onPreferenceChanged(SharedPreferences prefs, String key) {
        // Other keys are ignored. The default true matches the constructor's first read.
        if (key.equals("more_info_for_files")) {
            showMoreInfo = prefs.getBoolean(key, true);
        }
    }

    @Override
    protected Integer findPosition(long key) {
        // Linear search by id, used by SelectableAdapter to turn stored ids back into positions.
        // It returns null once the item has been filtered out.
        for (int i = 0; i < visibleItems.size(); ++i) {
            if (getItemId(i) == key) {
                return i;
            }
        }
        return null;
    }

    public void saveFullList() {
        allItems.clear();
        allItems.addAll(visibleItems);
    }

    public void filter(String text) {
        // Locale.ENGLISH keeps lowercasing independent of the device language. An empty query
        // keeps every item, because contains("") is always true.
        text = text.toLowerCase(Locale.ENGLISH);

        visibleItems.clear();
        List<FileItem> result = new ArrayList<>();
        for (FileItem item : allItems) {
            String itemText = item.getName().toLowerCase(Locale.ENGLISH);
            if (itemText.contains(text)) {
                result.add(item);
            }
        }
        visibleItems.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * The parent entry ("..") is never selected; a tap on it in selection mode draws its row again
     * as it is.
     */
    public void markParentEntry(int position) {
        notifyItemChanged(position);
    }

    public FileItem getItem(int index) {
        return visibleItems.get(index);
    }

    /**
     * Toggles off selections whose position lies beyond the visible list.
     */
    public void removeStaleSelections() {
        if (getSelectedCount() > 0) {
            List<Integer> selectedPositions = getSelectedPositions();
            for (Integer position : selectedPositions) {
                if (position > visibleItems.size()) {
                    toggleSelection(position);
                }
            }
        }
    }

    public void bindItem(final SftpFileViewHolder holder, final int position) {
        final FileItem item = visibleItems.get(position);
        holder.bind(item, isSelected(position));
        // The highlight is passed only for row 0, and only while the flag is still set.
        holder.bindDetails(item, showMoreInfo, highlightFirst && (position == 0));
        if (highlightFirst && position == 0) {
            highlightFirst = false;
        }
    }

    @Override
    public SftpFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final SaSftpItemBinding viewBinding = SaSftpItemBinding.inflate(inflater, parent, false);
        return new SftpFileViewHolder(viewBinding, listener);
    }

    public void unregisterListener() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    public void resetFilter() {
        visibleItems.clear();
        visibleItems.addAll(allItems);
        notifyDataSetChanged();
    }

    public void setHighlightDelay(long highlightDelay) {
        this.highlightDelay = highlightDelay;
    }

    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        try {
            // The id is the name's hashCode, so files with the same name share an id. An
            // out-of-range position yields -1, which toggleSelection treats as no item.
            return visibleItems.get(position).getName().hashCode();
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((SftpFileViewHolder) holder, position);
    }

    public FileListAdapter(final Context context, List<FileItem> items, ItemInteractListener listener) {
        visibleItems = items;

        preferences = AppStorage.getInstance().getKeyValueRepository();
        showMoreInfo = preferences.getBoolean("more_info_for_files", true);

        // The same listener instance must be passed to unregisterListener, so it is kept in a
        // field.
        preferenceListener = (prefs, key) -> onPreferenceChanged(prefs, key);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        this.listener = listener;

        // Stable ids let RecyclerView match rows across notifyDataSetChanged by their name hash.
        setHasStableIds(true);
    }

}
