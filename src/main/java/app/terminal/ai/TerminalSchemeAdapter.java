/*
 * Feeds a set of terminal color schemes to an Android list view. Each row's text is drawn in that
 * scheme's foreground and background colors, using the terminal font named in preferences. Row
 * positions follow the set's insertion order, and the check icon appears only on the row equal to
 * the selected scheme.
 */
package app.terminal.ai;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import app.terminal2.ColorScheme;

import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TerminalSchemeAdapter extends BaseAdapter {
    
    private final LinkedHashSet<ColorScheme> terminalSchemes;
    
    private ColorScheme selectedScheme;
    
    private final Typeface typeface;
    
    public TerminalSchemeAdapter(Context context, LinkedHashSet<ColorScheme> terminalSchemes, ColorScheme selectedTerminalScheme) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(terminalSchemes, "terminalSchemes");
        Intrinsics.checkNotNullParameter(selectedTerminalScheme, "selectedTerminalScheme");
        
        this.terminalSchemes = terminalSchemes;
        this.selectedScheme = selectedTerminalScheme;
        // Falls back to the bundled Source Code Pro asset path when no font preference is stored.
        // The typeface is loaded once here and shared by all rows.
        String fontTerminalFileName = AppStorage.getInstance().getPreferences().getString("fontTerminal", "fonts/SourceCodePro-Medium.ttf");
        this.typeface = Typeface.createFromAsset(context.getAssets(), fontTerminalFileName);
    }
    
    public int getCount() {
        return terminalSchemes.size();
    }
    
    public ColorScheme getItem(int position) {
        // elementAt walks the set from the start, so each lookup costs time in proportion to
        // position. LinkedHashSet keeps insertion order, which keeps positions stable as long as
        // the set is not changed.
        return CollectionsKt.elementAt(terminalSchemes, position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        
        ColorScheme item = getItem(position);
        View view = convertView;
        
        // Reuses the recycled row when one is passed in, and inflates a new one only when it is
        // not.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_scheme_dialog_item, null);
        }
        
        TextView text = (TextView) view.findViewById(com.amazonaws.services.s3.R.id.text);
        if (typeface != null) {
            text.setTypeface(typeface);
        }
        text.setTextColor(item.getForegroundColor(-1, false));
        text.setBackgroundColor(item.getBackgroundColor(-1));
        
        ImageView selectedIcon = (ImageView) view.findViewById(R.id.selected_icon);
        // Selection is decided by equals rather than identity, so an equal scheme instance also
        // shows as selected.
        boolean isSelected = Intrinsics.areEqual(selectedScheme, item);
        Intrinsics.checkNotNull(selectedIcon);
        selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        
        Intrinsics.checkNotNull(view);
        return view;
    }
    
    /**
     * Only stores the new scheme, so rows already on screen keep their old check icon until they
     * are bound again.
     */
    public final void setSelectedScheme(ColorScheme newScheme) {
        Intrinsics.checkNotNullParameter(newScheme, "<set-?>");
        selectedScheme = newScheme;
    }
}
