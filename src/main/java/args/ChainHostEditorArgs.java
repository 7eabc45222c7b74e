package args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.ChainingHost;

/**
 * The chain editor's arguments (navigation/chainhosts/ChainCalteRia): the host or group it edits
 * the chain of (its local id, and a host's id), the entity type ("host" or "group"), the title of
 * the chain's final host and the chain as it stands. The chain row (ChainingHostsEditorLayout)
 * builds them with the Builder and passes them as the editor activity's extras.
 */
public class ChainHostEditorArgs implements NavArgs {

    private final Bundle values;

    private ChainHostEditorArgs(Bundle values) {
        this.values = values;
    }

    @NonNull
    public static ChainHostEditorArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(ChainHostEditorArgs.class.getClassLoader());
        return new ChainHostEditorArgs(new Bundle(bundle));
    }

    @NonNull
    public Bundle toBundle() {
        return new Bundle(values);
    }

    /** The title of the chain's final host. */
    @Nullable
    public String getFinishChainHostNameKey() {
        return values.getString("finishChainHostNameKey");
    }

    @Nullable
    public ChainingHost getHost() {
        return values.getParcelable("host");
    }

    /** "host" or "group". */
    @NonNull
    public String getChainingTypeKey() {
        return values.getString("chainingTypeKey", "host");
    }

    /** The local id of the edited host's group, or of the edited group (-1: none). */
    public long getFirstId() {
        return values.getLong("firstId", -1L);
    }

    /** The edited host's id (-1: none). */
    public long getSecondId() {
        return values.getLong("secondId", -1L);
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder(long firstId) {
            values.putLong("firstId", firstId);
        }

        public Builder setHostId(@Nullable Long hostId) {
            values.putLong("secondId", hostId == null ? -1L : hostId);
            return this;
        }

        public Builder setHostTitle(@Nullable String title) {
            values.putString("finishChainHostNameKey", title);
            return this;
        }

        public Builder setChainingHost(@Nullable ChainingHost chainingHost) {
            values.putParcelable("host", chainingHost);
            return this;
        }

        public Builder setEntityType(@NonNull String entityType) {
            values.putString("chainingTypeKey", entityType);
            return this;
        }

        @NonNull
        public ChainHostEditorArgs build() {
            return new ChainHostEditorArgs(values);
        }
    }
}
