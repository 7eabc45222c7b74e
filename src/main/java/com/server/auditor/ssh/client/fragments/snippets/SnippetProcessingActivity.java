/*
 * Hosts one SnippetProcessingFragment and picks which of its two factories to use from the
 * launching intent's extras. A session id list selects the active-session form; otherwise the host
 * form is used. Running the snippet is left to the fragment.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;

import app.snippets.SnippetProcessingFragment;

/**
 * Runs a snippet: hosts SnippetProcessingFragment for the open sessions the snippets list passes
 * ("snippet_processing_session_ids_list") or, failing those, the saved hosts
 * ("snippet_processing_host_ids_list", with "snippet_processing_add_extension" for the closing exit).
 */
public class SnippetProcessingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snippet_processing_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // After recreation the fragment manager restores the fragment it already holds, so
        // returning here keeps a second one from being added.
        if (savedInstanceState != null) {
            return;
        }
        SnippetItem snippetItem = getIntent().getParcelableExtra("snippet_processing_snippet_item");
        ArrayList<Integer> sessionIds = getIntent().getIntegerArrayListExtra("snippet_processing_session_ids_list");
        SnippetProcessingFragment fragment;
        // The session list takes priority whenever it is present, even if it is empty; the host
        // extras are then never read.
        if (sessionIds != null) {
            fragment = SnippetProcessingFragment.newActiveInstance(snippetItem, sessionIds);
        } else {
            ArrayList<Integer> hostIds = getIntent().getIntegerArrayListExtra("snippet_processing_host_ids_list");
            boolean addExit = getIntent().getBooleanExtra("snippet_processing_add_extension", false);
            // A missing host list becomes an empty list and a missing flag reads as false, so the
            // fragment never gets null for either.
            fragment = SnippetProcessingFragment.newHostsInstance(snippetItem, addExit,
                    hostIds == null ? new ArrayList<>() : hostIds);
        }
        // Replacing, rather than adding, leaves only this fragment in content_frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
