/*
 * Shows a popup with one column of extra key labels at a touch point. The constructor sizes the
 * popup from the labels and the screen, then fills the grid through an adapter that builds a
 * KeyTextView per label. Tapping a label dismisses the popup and then reports that label's index
 * to the listener. keys, density, context, keyGrid, popup and position are inherited and used
 * directly.
 */
package keyboard;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.ArrayList;
import java.util.List;

public class MoreKeysPopup extends KeyboardPopup {
    private OnMoreKeyListener listener;

    /**
     * @param context: Context of the terminal activity
     * @param items:   Key labels to show on the popup (list of strings)
     */
    public MoreKeysPopup(Context context, ArrayList items) {
        super(context);
        keys = items;

        // items must be non-empty, since get(0) seeds the longest-label search, and every element
        // must be a String. For the labels Tab, Esc and Home the longest length is 4, so itemWidth
        // is 9 × density × 4, which is 72 px at density 2. popupHeight is then 2 × 38 × (3 + 1) =
        // 304 px.
        int maxWidth = ((String) items.get(0)).length();
        for (String key : (ArrayList<String>) items) {
            if (maxWidth < key.length()) {
                maxWidth = key.length();
            }
        }
        int itemWidth = (int) (9.0f * density * maxWidth);
        int popupHeight = (int) (density * 38.0f * (items.size() + 1));

        // The inherited context must be a TerminalActivity, otherwise this cast throws
        // ClassCastException.
        TerminalActivity activity = ((TerminalActivity) this.context);
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        final int screenWidth = screenSize.x;


        // Width is capped at the screen width; setUpGrid runs next and relies on keyGrid, which
        // this class never assigns itself.
        setupPopup(itemWidth > screenWidth ? screenWidth : itemWidth, popupHeight, R.layout.popup_additional_grid_view);
        setUpGrid();
    }

    public interface OnMoreKeyListener {
        void onKeySelected(int selectedKeyIndex);
    }


    private class MoreKeysAdapter extends BaseAdapter {

        private final List items;
        private final LayoutInflater inflater;
        private Context context;

        public MoreKeysAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        //  BaseAdapter  implementation methods
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is reused when supplied, so every property below is set again on each
            // call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.more_keyboard_textview, null);
            }
            KeyTextView keyTextView = (KeyTextView) convertView.findViewById(R.id.more_key);
            // Text comes from the outer keys list; setUpGrid passes that same list as items, so
            // the positions line up.
            keyTextView.setText((CharSequence) MoreKeysPopup.this.keys.get(position));
            keyTextView.setWidth((int) (50 * density));
            keyTextView.setHeight((int) (38.0f * density));
            keyTextView.setSingleLine(false);
            keyTextView.setMaxLines(2);
            keyTextView.setMaxLines(2);
            keyTextView.setEllipsize(TextUtils.TruncateAt.END);
            keyTextView.setBackgroundResource(R.drawable.additional_keyboard_key_selector);
            // position is captured per cell, so the listener receives the index into keys; the
            // popup is dismissed before the listener runs.
            keyTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    MoreKeysPopup.this.dismissPopup();
                    if (MoreKeysPopup.this.listener != null) {
                        MoreKeysPopup.this.listener.onKeySelected(position);
                    }
                }
            });
            return convertView;
        }
    }


    protected void setUpGrid() {
        BaseAdapter baseAdapter = new MoreKeysAdapter(context, keys);

        keyGrid.setVerticalSpacing((int) (3.40f * density));
        keyGrid.setHorizontalSpacing((int) (3.40f * density));
        keyGrid.setNumColumns(1);
        keyGrid.setAdapter(baseAdapter);
    }

    public void showAtTouch(View v, MotionEvent event) {
        int[] pos = {0, 0};
        v.getLocationOnScreen(pos);
        // x is shifted left by 100 × density with no clamping. A view at screen (200, 1500)
        // touched at (30, 10) with density 2 gives x = 200 + 30 − 200 = 30 and y = 1510.
        position.x = (int) (pos[0] + event.getX() - (100 * density));
        position.y = (int) (pos[1] + event.getY());
        popup.showAtLocation(v, Gravity.NO_GRAVITY, position.x, position.y);
    }


    public void setListener(OnMoreKeyListener listener) {
        this.listener = listener;
    }
}
