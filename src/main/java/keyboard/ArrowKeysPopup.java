/*
 * Shows a popup grid of ten navigation and symbol keys, five per row, that the user can drag
 * around the screen. The constructor reads the terminal style and preferences, sizes the popup
 * through the parent's setupPopup, then populateKeys fills the shared keys list and wires the
 * grid. Each key view carries a ShortcutEntry tag and the listener given to setTouchListener, so
 * key presses are handled outside this class. Dragging rewrites the stored x and y on every move,
 * and showKeyPopup reopens the popup at that stored spot.
 */
package keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.AdditionalKeys;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.List;

import app.di.KeyValueRepository;
import app.shortcuts.model.ShortcutEntry;

public class ArrowKeysPopup extends KeyboardPopup {
    private Context context;
    private KeyValueRepository preferences;
    /**
     * Read once in the constructor and passed to the key styler for every key view.
     */
    private String terminalStyle;
    /**
     * Read when each key view is bound, so setTouchListener must be called before the grid draws
     * its keys for them to get it.
     */
    private View.OnTouchListener touchListener;

    private class KeyAdapter extends BaseAdapter {
        private Context context;
        private final LayoutInflater inflater;
        private final List keys;

        KeyAdapter(Context ctx, List keys) {
            this.context = ctx;
            this.keys = keys;
            this.inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return this.keys.size();
        }

        @Override
        public Object getItem(int index) {
            return this.keys.get(index);
        }

        @Override
        public long getItemId(int id) {
            return (long) id;
        }

        @Override
        public View getView(int i, View view, ViewGroup vg) {
            View convertView = view;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.more_keyboard_textview, null);
            }
            // The adapter's list and the popup's keys are the same list object, so position i
            // names the same key for the label and for the tag.
            String key = (String) this.keys.get(i);
            KeyTextView keyString = (KeyTextView) convertView.findViewById(R.id.more_key);
            KeyStyler.applyKeyStyle(ArrowKeysPopup.this.terminalStyle, keyString, key, i);
            // Keys are 50 by 38 dp; at density 2.0 each key is 100 by 76 px.
            keyString.setWidth((int) (KeyboardPopup.density * 50.0f));
            keyString.setHeight((int) (KeyboardPopup.density * 38.0f));
            keyString.setBackgroundResource(R.drawable.additional_keyboard_key_selector);
            // The tag pairs the key's grid index with its text so the shared touch listener can
            // tell the keys apart.
            keyString.setTag(new ShortcutEntry(i, (String) ArrowKeysPopup.this.keys.get(i)));
            keyString.setOnTouchListener(ArrowKeysPopup.this.touchListener);
            return convertView;
        }
    }

    public ArrowKeysPopup(Context ctx) {
        super(ctx);
        this.context = ctx;
        // Room for six 50 dp keys across and three 38 dp rows; at density 2.0 that is 600 by 228
        // px.
        int itemMinWidth = (int) ((50.0f * density) * 6.0f);
        int popupHeight = (int) ((38.0f * density) * 3.0f);
        this.preferences = TermiusStorage.getInstance().getPreferences();
        this.terminalStyle = this.preferences.getString("terminal_style_setting", "Material Light");
        setupPopup(itemMinWidth, popupHeight, R.layout.popup_additional_grid_view);
        populateKeys();
    }

    @Override
    public void showKeyPopup(View anchor) {
        // A stored position of (0, 0) counts as none, so the popup then opens above the anchor as
        // in the base class; a popup dragged exactly to (0, 0) also falls back this way.
        int arrowPanelX = this.preferences.getInt("arrow_keys_x_position_popup", 0);
        int arrowPanelY = this.preferences.getInt("arrow_keys_y_position_popup", 0);
        // The popup is set to always work with the input method, whether or not it takes focus.
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        if (arrowPanelX == 0 && arrowPanelY == 0) {
            super.showKeyPopup(anchor);
            return;
        }
        this.selectedKey = (KeyTextView) anchor;
        // The stored x and y are the raw screen offsets saved by the drag listener; the anchor is
        // also kept so the dismiss listener can reset it.
        this.popup.showAtLocation(anchor, 0, arrowPanelX, arrowPanelY);
    }

    protected void populateKeys() {
        // Ten keys fill two rows of five; the order of these calls is the grid order, top row
        // first.
        this.keys.add(AdditionalKeys.navigationKeys[4]);
        this.keys.add(AdditionalKeys.navigationKeys[2]);
        this.keys.add(AdditionalKeys.navigationKeys[5]);
        this.keys.add(AdditionalKeys.navigationKeys[6]);
        this.keys.add(AdditionalKeys.symbolKeys[7]);
        this.keys.add(AdditionalKeys.navigationKeys[0]);
        this.keys.add(AdditionalKeys.navigationKeys[3]);
        this.keys.add(AdditionalKeys.navigationKeys[1]);
        this.keys.add(AdditionalKeys.navigationKeys[7]);
        this.keys.add(AdditionalKeys.symbolKeys[5]);
        KeyAdapter adapter = new KeyAdapter(this.context, this.keys);
        this.keyGrid.setVerticalSpacing((int) (3.4f * density));
        this.keyGrid.setHorizontalSpacing((int) (3.4f * density));
        // Five columns for ten keys give two rows, inside the three-row height set in the
        // constructor.
        this.keyGrid.setNumColumns(5);
        this.keyGrid.setAdapter(adapter);
        // Dragging the grid moves the popup and remembers its position
        this.keyGrid.setOnTouchListener(new View.OnTouchListener() {
            int downX = 0;
            int downY = 0;
            int newX = 0;
            int newY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action 0 is a press: the finger's offset inside the grid is kept so the popup
                // does not jump under the finger.
                if (event.getAction() == 0) {
                    this.downX = (int) event.getX();
                    this.downY = (int) event.getY();
                    return true;
                } else if (event.getAction() == 2) {
                    // If no press was seen, the first move supplies the offset instead.
                    if (this.downX == 0 && this.downY == 0) {
                        this.downX = (int) event.getX();
                        this.downY = (int) event.getY();
                    }
                    // Raw coordinates are screen-based, so subtracting the press offset gives the
                    // popup's new top-left; e.g. a press at (30, 20) and a move to raw (400, 900)
                    // place it at (370, 880).
                    this.newX = ((int) event.getRawX()) - this.downX;
                    this.newY = ((int) event.getRawY()) - this.downY;
                    ArrowKeysPopup.this.popup.update(this.newX, this.newY, -1, -1, true);
                    // The position is stored on every move, so the last move before release is
                    // what showKeyPopup uses next time.
                    ArrowKeysPopup.this.preferences.edit().putInt("arrow_keys_x_position_popup", this.newX).putInt("arrow_keys_y_position_popup", this.newY).apply();
                    return true;
                } else {
                    // Release (action 1) clears the offset so the next drag starts fresh; other
                    // actions return false and are not consumed.
                    if (event.getAction() == 1) {
                        this.downX = 0;
                        this.downY = 0;
                    }
                    return false;
                }
            }
        });
    }

    public void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }
}
