/*
 * Turns the provided command history into snippet items inside a background loader, keeping only
 * the first occurrence of each command.
 */
package app.assistant;

import android.content.Context;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

class HistorySnippetLoader extends SnippetListLoader {
    private final HistoryCommandsFragment.CommandsProvider source;

    HistorySnippetLoader(Context context, HistoryCommandsFragment.CommandsProvider source) {
        super(context);
        this.source = source;
    }

    @Override
    public List loadInBackground() {
        List<SnippetItem> result = new ArrayList<>();
        List<String> commands = source.getCommands();
        if (commands == null || commands.isEmpty()) {
            return result;
        }

        // Example: ["ls -la", "cd /tmp", "ls -la"] gives ("ls", "ls -la", 3) and ("cd", "cd /tmp",
        // 2); the repeat is skipped, and the third value counts down from the list size by index.
        Collection<String> uniqueCommands = new HashSet<>();
        for (int i = 0; i < commands.size(); i++) {
            if (!uniqueCommands.contains(commands.get(i))) {
                uniqueCommands.add(commands.get(i));
                String title = commands.get(i);
                String[] split = commands.get(i).split("\\s+");
                // A whitespace-only command splits into an empty array, so its title stays the
                // whole command.
                if (split.length > 0) {
                    title = split[0];
                }

                result.add(
                        new SnippetItem(
                                title,
                                commands.get(i),
                                commands.size() - i));
            }
        }

        return result;
    }
}
