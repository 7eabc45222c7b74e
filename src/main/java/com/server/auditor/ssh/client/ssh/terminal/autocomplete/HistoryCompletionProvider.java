/*
 * Keeps an in-memory, sorted list of completion items built from stored command history. The
 * singleton loads every stored model on creation. Later batches arrive through mergeModels(),
 * which copies the current items, adds each command and the words split from it, sorts by text and
 * replaces the list contents.
 */
package com.server.auditor.ssh.client.ssh.terminal.autocomplete;

import android.text.TextUtils;

import com.server.auditor.ssh.client.database.models.CompletionDBModel;

import app.autocomplete.CompletionItem;
import app.autocomplete.CompletionProvider;

import app.di.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class HistoryCompletionProvider implements CompletionProvider {

    /**
     * A copy-on-write list lets callers iterate getItems() while mergeModels() replaces its
     * contents.
     */
    private final List<CompletionItem> items = new CopyOnWriteArrayList<>();

    /**
     * Passed to CompletionItem.splitWords to pull words out of each command; it matches word
     * characters followed by whitespace.
     */
    private Pattern wordPattern = Pattern.compile("\\w+\\s+");

    private Comparator<CompletionItem> comparator = (s1, s2) -> compareItems(s1, s2);

    private static HistoryCompletionProvider instance;

    public static HistoryCompletionProvider getInstance() {
        if (instance == null)
            instance = new HistoryCompletionProvider();
        return instance;
    }

    @Override
    public List<CompletionItem> getItems() {
        return items;
    }

    private HistoryCompletionProvider() {
        List<CompletionDBModel> items = ServiceLocator.getInstance().getCompletionDbAdapter().getItemList(null);
        mergeModels(items);
        items.clear();
    }

    /**
     * Synchronized so two merges cannot interleave, and models with empty commands are skipped.
     * Existing items are merged again with the new ones, so nothing already held is dropped.
     */
    public synchronized void mergeModels(List<CompletionDBModel> completionDBModels) {
        List<CompletionItem> in = new ArrayList<>(this.items);

        // Merge phrases and their words and sort it
        for (CompletionDBModel model : completionDBModels) {
            if (TextUtils.isEmpty(model.getCommand())) continue;

            CompletionItem item = new CompletionItem(model.getId(), model.getCommand(), model.getUseCounter());

            in.add(item);
            in.addAll(item.splitWords(wordPattern));
        }

        Collections.sort(in, comparator);


        // Update main array
        this.items.clear();
        this.items.addAll(in);
    }

    /**
     * Plain String ordering, which is case sensitive: "Make" sorts before "cd".
     */
    private static int compareItems(CompletionItem s1, CompletionItem s2) {
        return s1.toString().compareTo(s2.toString());
    }

}
