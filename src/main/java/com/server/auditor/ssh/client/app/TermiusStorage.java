package com.server.auditor.ssh.client.app;

import android.content.Context;

/**
 * The stored state of the app, one instance for the process, created on first use from the
 * application context; {@link AppStorage#getInstance()} returns the same instance.
 */
public class TermiusStorage extends AppStorage {

    private static TermiusStorage instance;

    private TermiusStorage(Context context) {
        super(context);
    }

    public static synchronized TermiusStorage getInstance() {
        if (instance == null) {
            instance = new TermiusStorage(TermiusApplication.getAppContext());
        }
        return instance;
    }
}
