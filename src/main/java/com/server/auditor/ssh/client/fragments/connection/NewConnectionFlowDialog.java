package com.server.auditor.ssh.client.fragments.connection;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The connection flow screen shown by NewConnectionFlowActivity: it walks the user through the
 * prompts of the connection being made (host key, credentials, security key). A security-key step
 * reads its key over NFC from the tag the activity hands on.
 */
public class NewConnectionFlowDialog extends Fragment {

    private Intent nfcIntent;

    /**
     * Keeps the NFC tag discovery the activity received, for the step that talks to the key.
     */
    public void handleNfcIntent(Intent intent) {
        nfcIntent = intent;
    }
}
