package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments a key generation screen is opened with (in no file; written from
 * GenerateWebAuthnKey's navArgs): the id of the funnel that led there ("funnelId", required).
 */
public class FunnelViewModel implements NavArgs {
    @NonNull
    private final String funnelId;

    private FunnelViewModel(@NonNull String funnelId) {
        this.funnelId = funnelId;
    }

    @NonNull
    public static FunnelViewModel fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(FunnelViewModel.class.getClassLoader());
        String funnelId = bundle.getString("funnelId");
        if (funnelId == null) {
            throw new IllegalArgumentException("Required argument \"funnelId\" is missing and does not have an android:defaultValue");
        }
        return new FunnelViewModel(funnelId);
    }

    @NonNull
    public String getFunnelId() {
        return funnelId;
    }
}
