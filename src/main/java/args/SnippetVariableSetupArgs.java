/*
 * Carries the snippet variables screen's five arguments through a Bundle. fromBundle requires the
 * snippet and its source and gives defaults for the other three. toBundle writes all five under
 * the same key constants, so a round trip returns the same values. The constructor is private, so
 * instances come only from fromBundle or from Builder.build, which passes its values through
 * unchanged.
 */
package args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;

/**
 * The arguments of the snippet variables screen: the snippet whose variables are filled in, the
 * terminal session it is meant for (-1 for none yet), whether it runs at once once filled, where
 * it was picked, and whether the screen continues to a next step ("Continue") rather than running.
 */
public class SnippetVariableSetupArgs implements NavArgs {

    /**
     * These keys are shared by fromBundle and toBundle, so both sides read and write the same
     * names.
     */
    private static final String IS_CONTINUE = "isContinue";
    private static final String SESSION_ID = "sessionId";
    private static final String SNIPPET = "snippet";
    private static final String EXECUTE_SNIPPET_IMMEDIATELY = "executeSnippetImmediately";
    private static final String SNIPPET_SOURCE = "snippetSource";

    private final boolean isContinue;
    private final int sessionId;
    private final SnippetItem snippet;
    private final boolean executeSnippetImmediately;
    private final SnippetSourceOrigin snippetSource;

    private SnippetVariableSetupArgs(boolean isContinue, int sessionId, SnippetItem snippet,
                                     boolean executeSnippetImmediately,
                                     SnippetSourceOrigin snippetSource) {
        this.isContinue = isContinue;
        this.sessionId = sessionId;
        this.snippet = snippet;
        this.executeSnippetImmediately = executeSnippetImmediately;
        this.snippetSource = snippetSource;
    }

    @NonNull
    public static SnippetVariableSetupArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(SnippetVariableSetupArgs.class.getClassLoader());
        // Both required keys are checked together, so the message does not say which one is
        // absent; a key that is present but null is caught by the check below.
        if (!bundle.containsKey(SNIPPET) || !bundle.containsKey(SNIPPET_SOURCE)) {
            throw new IllegalArgumentException("Required arguments \"snippet\" and \"snippetSource\" are missing.");
        }
        SnippetItem snippet = bundle.getParcelable(SNIPPET);
        // The source is stored with putSerializable, so it is read back with getSerializable and
        // cast; a value of any other type under this key would throw ClassCastException.
        SnippetSourceOrigin source = (SnippetSourceOrigin) bundle.getSerializable(SNIPPET_SOURCE);
        if (snippet == null || source == null) {
            throw new IllegalArgumentException("Arguments \"snippet\" and \"snippetSource\" must not be null.");
        }
        // Optional values fall back when absent: isContinue and executeSnippetImmediately become
        // false (getBoolean's default), and sessionId becomes -1, meaning no session yet.
        return new SnippetVariableSetupArgs(
                bundle.getBoolean(IS_CONTINUE),
                bundle.getInt(SESSION_ID, -1),
                snippet,
                bundle.getBoolean(EXECUTE_SNIPPET_IMMEDIATELY),
                source);
    }

    public boolean getIsContinue() {
        return isContinue;
    }

    public int getSessionId() {
        return sessionId;
    }

    @NonNull
    public SnippetItem getSnippet() {
        return snippet;
    }

    public boolean getExecuteSnippetImmediately() {
        return executeSnippetImmediately;
    }

    @NonNull
    public SnippetSourceOrigin getSnippetSource() {
        return snippetSource;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_CONTINUE, isContinue);
        bundle.putInt(SESSION_ID, sessionId);
        bundle.putParcelable(SNIPPET, (Parcelable) snippet);
        bundle.putBoolean(EXECUTE_SNIPPET_IMMEDIATELY, executeSnippetImmediately);
        // The source goes in as a Serializable, which is the form fromBundle reads it back in.
        bundle.putSerializable(SNIPPET_SOURCE, snippetSource);
        return bundle;
    }

    /**
     * Every value is final and required by the constructor, so there are no setters and each build
     * call gives an instance with the same values.
     */
    public static final class Builder {
        private final boolean isContinue;
        private final int sessionId;
        private final SnippetItem snippet;
        private final boolean executeSnippetImmediately;
        private final SnippetSourceOrigin snippetSource;

        public Builder(boolean isContinue, int sessionId, @NonNull SnippetItem snippet,
                       boolean executeSnippetImmediately, @NonNull SnippetSourceOrigin snippetSource) {
            this.isContinue = isContinue;
            this.sessionId = sessionId;
            this.snippet = snippet;
            this.executeSnippetImmediately = executeSnippetImmediately;
            this.snippetSource = snippetSource;
        }

        @NonNull
        public SnippetVariableSetupArgs build() {
            return new SnippetVariableSetupArgs(isContinue, sessionId, snippet,
                    executeSnippetImmediately, snippetSource);
        }
    }
}
