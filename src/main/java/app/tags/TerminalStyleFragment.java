package app.tags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import app.terminal.ai.TerminalSchemeAdapter;
import app.terminal2.ColorScheme;
import app.terminal2.TerminalSchemeRepository;

/**
 * The terminal style screen of a host's or group's font row: the color schemes in a grid (the
 * chosen one marked, else the default the row inherits) and, unless hidden, the font size. A
 * tapped scheme is reported to the listener with the size and the terminal font in use, and the
 * screen closes.
 */
public class TerminalStyleFragment extends Fragment {

    /** Told the chosen font size (null when unset), scheme name and terminal font. */
    public interface OnSettingsSavedListener {
        void onSettingsSaved(Integer fontSize, String scheme, FontChoice selectedFont);
    }

    /** A terminal font: its shown name and its asset path. */
    public static class FontChoice {
        public final String name;
        public final String path;

        public FontChoice(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }

    private OnSettingsSavedListener listener;
    private String selectedScheme;
    private Integer selectedFontSize;
    private String defaultScheme;
    private Integer defaultFontSize;
    private boolean hideSizeControls;

    /** The style screen a group editor's font row opens. */
    public static TerminalStyleFragment newGroupEditorInstance() {
        return new TerminalStyleFragment();
    }

    /**
     * The style screen the terminal settings' font row opens, on the stored scheme and size; the
     * size field is shown when withSizeControls.
     */
    public static TerminalStyleFragment newSettingsInstance(boolean withSizeControls) {
        TerminalStyleFragment fragment = new TerminalStyleFragment();
        fragment.setSelectedScheme(AppStorage.getInstance().getPreferences().getString("color_scheme_settings", null));
        fragment.setSelectedFontSize(parseFontSize(AppStorage.getInstance().getPreferences().getString("fontSize", "8")));
        fragment.setHideSizeControls(!withSizeControls);
        return fragment;
    }

    public void setListener(OnSettingsSavedListener listener) {
        this.listener = listener;
    }

    public void setSelectedScheme(String selectedScheme) {
        this.selectedScheme = selectedScheme;
    }

    public void setSelectedFontSize(Integer selectedFontSize) {
        this.selectedFontSize = selectedFontSize;
    }

    public void setDefaultScheme(String defaultScheme) {
        this.defaultScheme = defaultScheme;
    }

    public void setDefaultFontSize(Integer defaultFontSize) {
        this.defaultFontSize = defaultFontSize;
    }

    public void setHideSizeControls(boolean hideSizeControls) {
        this.hideSizeControls = hideSizeControls;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terminal_style_fragment, container, false);
        EditText fontSizeEdit = view.findViewById(R.id.font_size_edit_text);
        view.findViewById(R.id.font_size_layout).setVisibility(hideSizeControls ? View.GONE : View.VISIBLE);
        if (selectedFontSize != null) {
            fontSizeEdit.setText(String.valueOf(selectedFontSize));
        } else if (defaultFontSize != null) {
            fontSizeEdit.setHint(String.valueOf(defaultFontSize));
        }

        TerminalSchemeRepository repository = TerminalSchemeRepository.obtain(requireContext());
        ColorScheme shown = repository.findSchemeByName(
                TextUtils.isEmpty(selectedScheme) ? defaultScheme : selectedScheme);
        TerminalSchemeAdapter adapter = new TerminalSchemeAdapter(requireContext(), repository.getSchemes(), shown);
        GridView grid = view.findViewById(R.id.scheme_grid_view);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, row, position, id) -> {
            ColorScheme chosen = adapter.getItem(position);
            adapter.setSelectedScheme(chosen);
            adapter.notifyDataSetChanged();
            Integer fontSize = hideSizeControls ? selectedFontSize : parseFontSize(fontSizeEdit.getText().toString());
            if (listener != null) {
                listener.onSettingsSaved(fontSize, chosen.getName(), currentFont());
            }
            getParentFragmentManager().popBackStack();
        });
        return view;
    }

    /** A typed size above zero, else null (unset). */
    private static Integer parseFontSize(String text) {
        try {
            int size = Integer.parseInt(text.trim());
            return size > 0 ? size : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The terminal font the settings hold ("fontTerminal"), named as the font list names it, else by its file. */
    private FontChoice currentFont() {
        String path = AppStorage.getInstance().getPreferences().getString("fontTerminal", "fonts/SourceCodePro-Medium.ttf");
        int listed = java.util.Arrays.asList(getResources().getStringArray(R.array.FontValues)).indexOf(path);
        if (listed >= 0) return new FontChoice(getResources().getStringArray(R.array.FontArray)[listed], path);
        String file = path.substring(path.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        return new FontChoice(dot > 0 ? file.substring(0, dot) : file, path);
    }
}
