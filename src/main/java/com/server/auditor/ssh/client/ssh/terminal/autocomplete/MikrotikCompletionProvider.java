/*
 * Supplies completion items from a second JSON dictionary bundled as a raw resource, built the
 * same way as the default provider's list. getInstance() creates the single instance on first use.
 * Its constructor reads the resource and maps each DictionaryItem's command and rating to a
 * CompletionItem. getItems() hands back that one list afterwards.
 */
package com.server.auditor.ssh.client.ssh.terminal.autocomplete;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.api.models.autocomplete.DictionaryItem;

import app.autocomplete.CompletionItem;
import app.autocomplete.CompletionProvider;

import logging.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MikrotikCompletionProvider implements CompletionProvider {

    private final List<CompletionItem> items = new ArrayList<>();

    private static MikrotikCompletionProvider instance;

    /**
     * Loading happens once, on the thread of the first call; every later call returns the held
     * instance with its already parsed list.
     */
    public static MikrotikCompletionProvider getInstance() {
        if (instance == null)
            instance = new MikrotikCompletionProvider();
        return instance;
    }

    @Override
    public List<CompletionItem> getItems() {
        return items;
    }

    private MikrotikCompletionProvider() {
        loadDictionary();
    }

    private void loadDictionary() {
        Gson gson = new Gson();
        InputStream inputStream = TermiusApplication.getInstance().getResources()
                .openRawResource(R.raw.mikrotik_dictionary);

        try {
            // available() returning zero, a null stream, or a parse that produces null or an empty
            // list all leave the item list empty.
            if (inputStream != null && inputStream.available() > 0) {
                Type type = new TypeToken<ArrayList<DictionaryItem>>() {
                }.getType();

                List<DictionaryItem> dictionary = gson.fromJson(new InputStreamReader(inputStream), type);

                if (dictionary != null && dictionary.size() > 0) {
                    for (DictionaryItem s : dictionary) {
                        items.add(new CompletionItem(s.getCommand(), s.getRating()));
                    }
                }
            }
        } catch (IOException e) {
            // Logged rather than rethrown, so a read failure yields a provider whose list stays as
            // it was. The finally block closes the stream whether parsing succeeded or not.
            ErrorLogger.INSTANCE.logException(e);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                ErrorLogger.INSTANCE.logException(e);
            }
        }
    }

}
