/*
 * Adapts a list of ShortcutsTrain groups into rows of a list or grid, one horizontal KeysLayout of
 * four keys per group. getView inflates or reuses a row and sizes new rows to four columns plus
 * spacing, then bindKeyRow loads the group's labels, gives the keys ids derived from the group id,
 * and copies each stateful key's state from the states map. setItems and setButtonStates swap the
 * data, which shows as rows are bound again.
 */
package keyboard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.AdditionalKeys;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;
import com.server.auditor.ssh.client.widget.KeysLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.shortcuts.model.ShortcutsTrain;

public class KeyGroupAdapter extends BaseAdapter {
    private int columnWidth;
    private android.view.View.OnTouchListener clickListener;
    private Context context;
    /**
     * Maps key labels to their KeyTextView state; looked up for both state-key arrays on every
     * bind, so a label missing from the map passes a null state.
     */
    private Map buttonStates;
    private String buttonStyle;
    private List items = new ArrayList();
    /**
     * Screen density, read once in the constructor, used to turn the 38 dp row height into pixels.
     */
    private final float density;
    private float spacing;

    public KeyGroupAdapter(Context ctx, List groups, int width, float spaceValue, String style, Map states, android.view.View.OnTouchListener listener) {
        this.context = ctx;
        this.items = groups;
        this.columnWidth = width;
        this.spacing = spaceValue;
        this.buttonStyle = style;
        this.buttonStates = states;
        this.clickListener = listener;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
    }

    private void bindKeyRow(String[] labels, int groupId, KeysLayout layout) {
        // Each key is one column wide and 38 dp tall, with the spacing as its right margin.
        LinearLayout.LayoutParams keyLayoutRP = new LinearLayout.LayoutParams(this.columnWidth, (int) (38.0f * this.density));
        keyLayoutRP.setMargins(0, 0, (int) this.spacing, 0);
        layout.setButtonsStyle(this.buttonStyle);
        // Each group holds four keys with consecutive ids
        int[] keyIds = new int[]{groupId * 4, (groupId * 4) + 1, (groupId * 4) + 2, (groupId * 4) + 3};
        layout.setOnAdditionalKeysClickListener(this.clickListener);
        // E.g. group id 2 gives its four labels the ids 8, 9, 10 and 11.
        layout.initKeys(labels, keyIds);
        layout.setKeyLayoutParams(keyLayoutRP);
        // Both state-key lists are reapplied on every bind, so a recycled row shows the current
        // states rather than those of the group it held before.
        for (String key : AdditionalKeys.stateKeysA) {
            layout.setButtonState(key, (KeyTextView.State) this.buttonStates.get(key));
        }
        for (String key : AdditionalKeys.stateKeysB) {
            layout.setButtonState(key, (KeyTextView.State) this.buttonStates.get(key));
        }
    }

    public void setItems(List groups) {
        // Replaces the groups outright; getCount and getView read the new list from then on.
        this.items = groups;
    }

    public void setButtonStates(Map states) {
        this.buttonStates = states;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        KeysLayout kbl;
        ShortcutsTrain shortcutsTrain = (ShortcutsTrain) this.items.get(position);
        if (view == null) {
            kbl = (KeysLayout) LayoutInflater.from(this.context).inflate(R.layout.terminal_key_group_layout, viewGroup, false);
            kbl.setGravity(16);
            kbl.setOrientation(LinearLayout.HORIZONTAL);
            // Row width is four columns plus four spacings; e.g. a 100 px column and 10 px spacing
            // give 440 px, and the row is 38 dp tall.
            kbl.setLayoutParams(new AbsListView.LayoutParams((int) ((((float) this.columnWidth) + this.spacing) * 4.0f), (int) (38.0f * this.density)));
        } else {
            // A recycled row is only rebound, keeping the size and orientation set when it was
            // inflated.
            kbl = (KeysLayout) view;
        }
        // The long group id is cast to int before the key ids are derived from it.
        bindKeyRow(shortcutsTrain.getShortcuts(), (int) shortcutsTrain.getId(), kbl);
        return kbl;
    }
}
