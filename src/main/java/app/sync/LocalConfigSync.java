/*
 * Static helpers that add, remove and edit local-shell config rows through the local config
 * adapter from ServiceLocator.getInstance(). updateLocalConfig loads the row and copies the
 * display and shell fields onto it. It then reconciles the startup snippet id and writes the row
 * back by local id.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

import app.di.ServiceLocator;

public abstract class LocalConfigSync {

    /**
     * A null properties object returns null without touching the database. Otherwise the result is
     * whatever add returns for the converted model.
     */
    public static Long createLocalConfig(LocalProperties localProperties) {
        if (localProperties == null) {
            return null;
        }
        return ServiceLocator
                .getInstance()
                .getLocalConfigDbAdapter()
                .add(localProperties.toDBModel());
    }

    public static void deleteLocalConfig(long localId) {
        ServiceLocator
                .getInstance()
                .getLocalConfigDbAdapter()
                .removeItemByLocalId(localId);
    }

    /**
     * Changes the given model in place and returns that same instance. It does not touch the
     * startup snippet.
     */
    private static LocalConfigDBModel applyProperties(
            LocalConfigDBModel model, LocalProperties localProperties
    ) {
        model.setCharset(localProperties.getCharset());
        model.setColorScheme(localProperties.getColorScheme());
        model.setFontSize(localProperties.getFontSize());
        model.setLocalShellPath(localProperties.getLocalPath());
        model.setLocalShellArgc(localProperties.getLocalArgv());
        return model;
    }

    public static long updateLocalConfig(long localId, LocalProperties localProperties) {
        ServiceLocator instance = ServiceLocator.getInstance();
        LocalConfigDBModel model = applyProperties(
                instance.getLocalConfigDbAdapter().getItemByLocalId(localId),
                localProperties
        );
        // Snippet cases: stored 4 and new 9 becomes 9; no new snippet clears the id to null;
        // stored null and new 9 becomes 9. When the stored and new ids are equal, nothing changes.
        if (localProperties.getStartupSnippet() != null
                && model.getStartupSnippetId() != null
                && localProperties.getStartupSnippet().getId() != model.getStartupSnippetId()) {
            model.setStartupSnippetId(localProperties.getStartupSnippet().getId());
        } else if (localProperties.getStartupSnippet() == null) {
            model.setStartupSnippetId(null);
        } else if (model.getStartupSnippetId() == null) {
            model.setStartupSnippetId(localProperties.getStartupSnippet().getId());
        }
        ServiceLocator
                .getInstance()
                .getLocalConfigDbAdapter()
                .editByLocalId(localId, model.toContentValues());
        // Returns the id read from the loaded model, not the localId argument.
        return model.getId();
    }
}
