/*
 * Shows a private copy of a list as themed text rows and reports a tapped row's position through
 * SelectionListener. Rows are inflated once and then recycled, so getView does per-view setup and
 * per-position setup in different places.
 */
package app.terminal.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.ThemeUtils;

public class TabSpinnerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;
    private Context context;
    private SelectionListener listener;

    public interface SelectionListener {
        void onItemSelected(int position);
    }

    public TabSpinnerAdapter(Context context, List items, SelectionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Copying means later changes to the caller's list do not show in this adapter.
        this.items = new ArrayList(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tabTextView = (TextView)convertView;
        if (tabTextView == null) {
            tabTextView = (TextView)inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            // Colour is applied only on first inflation; a recycled view keeps the colour it
            // already has.
            applyTabColor(tabTextView);
        }
        // Rebound on every call because a recycled view may now stand for another position; the
        // listener receives the captured final position.
        tabTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(position);
            }
        });
        // Each item must be a CharSequence, otherwise this cast throws ClassCastException.
        tabTextView.setText((CharSequence)items.get(position));
        return tabTextView;
    }

    private void applyTabColor(TextView view) {
        int color = ThemeUtils.resolveThemeColor(context, R.attr.terminalTabColor);
        view.setBackgroundColor(color);
    }
}
