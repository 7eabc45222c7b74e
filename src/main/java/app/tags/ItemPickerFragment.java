/*
 * Gives subclasses a single-choice list screen. A subclass supplies the items and, optionally, the
 * one to check. Each time the view is created, the items are read again and their text shown.
 * Tapping a row hands the matching item object to the listener and pops the back stack, so the
 * picker has to be on it.
 */
package app.tags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen list of items to pick one from; the picked item goes to the listener and the
 * picker leaves the back stack.
 */
public abstract class ItemPickerFragment extends Fragment {

    public interface ItemChosenListener {
        void onItemChosen(Object selected);
    }

    /**
     * Optional. With no listener, a tap still closes the picker.
     */
    private ItemChosenListener listener;

    public void setListener(ItemChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Called once for each view creation. The list it returns backs both the row titles and the
     * objects given to the listener.
     */
    protected abstract List<?> getItems();

    /** The item shown checked when the list opens, or null. */
    protected Object getSelectedItem() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<?> items = getItems();
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            // Each row's text is the item's string form, with "null" for a null item.
            titles.add(String.valueOf(item));
        }
        ListView listView = new ListView(requireContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, titles));
        // indexOf compares with equals. A null or unlisted selection gives -1, which leaves no row
        // checked.
        int selected = items.indexOf(getSelectedItem());
        if (selected >= 0) {
            listView.setItemChecked(selected, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // The item is taken from the same list the titles were built from, so the position
                // matches what was shown.
                listener.onItemChosen(items.get(position));
            }
            getParentFragmentManager().popBackStack();
        });
        return listView;
    }
}
