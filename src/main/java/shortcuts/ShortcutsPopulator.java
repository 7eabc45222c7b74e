/*
 * Rebuilds the stored shortcut groups from the built-in key lists. populateShortcuts first calls
 * remove on the database adapter and then builds one list of keys. Promoted keys go ahead of the
 * defaults when this is not an import and the user has premium or the free-snippets flag is on.
 * saveShortcuts then packs each run of four strings into one row.
 */
package shortcuts;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyboardShortcuts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.di.ServiceLocator;
import app.ui.FeatureFlags;

public abstract class ShortcutsPopulator {
    public static void populateShortcuts(boolean isForImport) {
        ShortcutsTrainDBAdapter shortcutsAdapter = ServiceLocator.getInstance().getShortcutsTrainDbAdapter();
        shortcutsAdapter.remove(null);

        List shortcuts = new ArrayList<String>(KeyboardShortcuts.defaults.length);

        if (!isForImport && (AppStorage.getInstance().hasPremium() || new FeatureFlags().isFreeSnippetsAndTabsEnabled())) {
            shortcuts.addAll(Arrays.asList(KeyboardShortcuts.promoted));
            // Records under a preference key that the promoted keys were added.
            AppStorage.getInstance().getPreferences().edit().putBoolean("key_pro_shortcuts_promoted_v2.5.5", true).apply();
        }

        shortcuts.addAll(Arrays.asList(KeyboardShortcuts.defaults));
        ShortcutsPopulator.saveShortcuts(shortcuts);
    }

    public static void saveShortcuts(List shortcuts) {
        DbAdapterAbstract shortcutsAdapter = ServiceLocator.getInstance().getShortcutsTrainDbAdapter();
        String[] trainChars = new String[]{"", "", "", ""};
        int charNum = 0;

        for (int i = 0; i < shortcuts.size(); i++) {
            trainChars[charNum] = (String) shortcuts.get(i);

            if (charNum == 3) {
                // Each row's order is its row index times 100, so strings 0-3 give order 0 and
                // strings 4-7 give order 100. A row is written only when its fourth slot fills:
                // ten strings write two rows, and strings 8 and 9 are left in the array unsaved.
                shortcutsAdapter.add(new ShortcutsTrainDBModel(trainChars, (i / 4) * 100.0));
                charNum = 0;
                trainChars = new String[]{"", "", "", ""};
            } else {
                charNum++;
            }
        }
    }

}
