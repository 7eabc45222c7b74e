/*
 * Records newly typed terminal commands as completion history. run() keeps only commands not yet
 * stored, counting repeats within the batch. It hands those models to the in-memory history
 * provider, bulk-inserts them with one shared timestamp and their use counts, and then prunes old
 * rows. The adapter comes from the service locator at construction, and the command list is the
 * only other state.
 */
package com.server.auditor.ssh.client.ssh.terminal.autocomplete;

import android.content.ContentValues;

import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.models.CompletionDBModel;

import app.di.ServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CompletionHistoryUpdater implements Runnable {

    private List<String> commands;

    private CompletionDBAdapter adapter;

    public CompletionHistoryUpdater(List<String> commands) {
        this.commands = commands;
        adapter = ServiceLocator.getInstance().getCompletionDbAdapter();
    }

    /**
     * Deletes rows whose updated_at is older than a cutoff. The cutoff starts nine months back and
     * moves one month closer while nothing is removed and more than 5000 rows remain; the first
     * pass that deletes anything ends the loop. Example: with 6200 rows, none older than nine
     * months but 900 older than eight, the second pass removes 900 and stops.
     */
    private void trimHistory() {
        int monthsCount = 9;
        while (countItems() > 5000 && monthsCount >= 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -monthsCount);
            long updatedAt = calendar.getTimeInMillis();
            int rows = adapter.remove(String.format(Locale.ENGLISH, "%s < %d", "updated_at", updatedAt));
            if (rows > 0)
                break;
            monthsCount--;
        }
    }

    private int countItems() {
        return adapter.getItemCount(null);
    }

    /**
     * Matching relies on CompletionDBModel equality. A stored command is skipped, and repeats in
     * the batch raise the count, so [ls, ls, pwd] with pwd stored yields {ls: 2}.
     */
    private Map<CompletionDBModel, Integer> collectCommands() {
        Set<CompletionDBModel> uniqueModels = new HashSet<>(adapter.getItemList(null));
        Map<CompletionDBModel, Integer> result = new HashMap<>();

        for (String command : commands) {
            CompletionDBModel model = new CompletionDBModel(command, 0L);

            if (uniqueModels.contains(model))
                continue;

            if(result.containsKey(model))
                result.put(model, result.get(model) + 1);
            else
                result.put(model, 1);
        }

        return result;
    }

    private void saveCommands(Map<CompletionDBModel, Integer> commands, long updatedAt) {
        ContentValues[] values = new ContentValues[commands.size()];

        int i = 0;
        for (Map.Entry<CompletionDBModel, Integer> pair : commands.entrySet()) {
            CompletionDBModel command = pair.getKey();
            command.setUseCounter(pair.getValue());
            command.setUpdated(updatedAt);
            values[i] = command.toContentValues();
            i++;
        }

        adapter.bulkInsert(values);

        // Stores the number of rows just inserted, not the table's total.
        TermiusStorage.getInstance().getStatistics().setCompletionCount(i);
    }

    @Override
    public void run() {
        // New commands are merged into the in-memory provider before the save, so they complete
        // without rereading the database; trimming runs last so the inserted rows count toward the
        // limit.
        Map<CompletionDBModel, Integer> uniqueCommands = collectCommands();

        List<CompletionDBModel> commands = new ArrayList<>(uniqueCommands.size());
        commands.addAll(uniqueCommands.keySet());
        HistoryCompletionProvider.getInstance().mergeModels(commands);

        saveCommands(uniqueCommands, System.currentTimeMillis());

        trimHistory();
    }

}
