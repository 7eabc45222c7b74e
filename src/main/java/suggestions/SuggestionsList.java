package suggestions;

import java.util.ArrayList;
import java.util.List;

import items.SuggestionItem;
import items.SuggestionItemFactory;

/**
 * The suggestions shown: all items held, and while filtering those that match every word of the
 * query, each section under its header.
 */
public class SuggestionsList {
    private final List<SuggestionItem> allItems = new ArrayList<>();
    private final List<SuggestionItem> shown = new ArrayList<>();
    private String[] queryWords = new String[0];
    private boolean filtering;

    /** The current items first, then the new ones; the list is rebuilt with the query. */
    public void update(List<SuggestionItem> currentItems, List<SuggestionItem> newItems) {
        allItems.clear();
        allItems.addAll(currentItems);
        allItems.addAll(newItems);
        rebuild();
    }

    public void add(SuggestionItem item) {
        allItems.add(item);
        rebuild();
    }

    public void filter(String query) {
        String trimmed = query == null ? "" : query.trim();
        queryWords = trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
        rebuild();
    }

    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
        rebuild();
    }

    /** The rows shown, headers included. */
    public List<SuggestionItem> getItems() {
        return shown;
    }

    /** How many suggestions are held, shown or not. */
    public int getCount() {
        return allItems.size();
    }

    public int size() {
        return shown.size();
    }

    public SuggestionItem get(int position) {
        return shown.get(position);
    }

    public String[] getQueryWords() {
        return queryWords;
    }

    /** Whether the query is matched against the hosts (it is while filtering). */
    public boolean isMatchHosts() {
        return filtering;
    }

    private void rebuild() {
        shown.clear();
        int section = 0;
        for (SuggestionItem item : allItems) {
            if (filtering && !item.matches(queryWords)) {
                continue;
            }
            if (item.getSectionTitleRes() != 0 && item.getSectionTitleRes() != section) {
                section = item.getSectionTitleRes();
                shown.add(SuggestionItemFactory.header(section));
            }
            shown.add(item);
        }
    }
}
