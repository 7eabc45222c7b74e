/*
 * Shows the twelve function keys F1 to F12 in a six-column popup grid of two rows. The constructor
 * sizes the popup for seven 50 dp keys, capped at the screen width, and three 38 dp rows, then
 * populateFunctionKeys fills the shared keys list and attaches the adapter. Each key view is
 * tagged with its index and label and gets the listener given to setTouchListener.
 */
package keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.List;

import app.shortcuts.model.ShortcutEntry;

public class FunctionKeysPopup extends KeyboardPopup {

    private class FunctionKeyAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;
        private final List items;

        FunctionKeyAdapter(Context ctx, List items) {
            this.context = ctx;
            this.items = items;
            this.inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int id) {
            return (long) id;
        }

        @Override
        public View getView(int i, View view, ViewGroup vg) {
            View rowView = view;
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.more_keyboard_textview, null);
            }
            KeyTextView keyString = (KeyTextView) rowView.findViewById(R.id.more_key);
            // Labels come from the popup's keys list, the same list passed in as items, so both
            // hold F1 to F12 in order.
            keyString.setText((CharSequence) keys.get(i));
            keyString.setWidth((int) (density * 50.0f));
            keyString.setHeight((int) (density * 38.0f));
            keyString.setBackgroundResource(R.drawable.additional_keyboard_key_selector);
            // Tag index 0 is F1 and index 11 is F12.
            keyString.setTag(new ShortcutEntry(i, (String) keys.get(i)));
            // Read at bind time, so a listener set after the keys are drawn reaches only views
            // bound later.
            keyString.setOnTouchListener(touchListener);
            return rowView;
        }
    }

    private View.OnTouchListener touchListener;

    public FunctionKeysPopup(Context ctx) {
        super(ctx);
        int itemMinWidth = (int) ((50.0f * density) * 7.0f);
        // The cap keeps the popup on narrow screens; e.g. at density 2.0 seven keys need 700 px,
        // cut to 600 on a 600 px wide screen.
        if (itemMinWidth > screenWidth) {
            itemMinWidth = screenWidth;
        }
        int popupHeight = (int) ((38.0f * density) * 3.0f);
        setupPopup(itemMinWidth, popupHeight, R.layout.popup_additional_grid_view);
        populateFunctionKeys();
    }

    @Override
    public void showKeyPopup(View anchor) {
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        super.showKeyPopup(anchor);
    }

    protected void populateFunctionKeys() {
        for (int i = 1; i <= 12; i++) {
            // Produces F1 through F12; the loop bounds fix the count at twelve.
            this.keys.add(String.format("F%d", new Object[]{Integer.valueOf(i)}));
        }
        FunctionKeyAdapter adapter = new FunctionKeyAdapter(this.context, this.keys);
        this.keyGrid.setVerticalSpacing((int) (3.4f * density));
        this.keyGrid.setHorizontalSpacing((int) (3.4f * density));
        this.keyGrid.setNumColumns(6);
        this.keyGrid.setAdapter(adapter);
    }

    public void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }
}
