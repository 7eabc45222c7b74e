/*
 * Keeps one persisted boolean, "IS_TRIAL_PROMO_SHOWED", in the injected key-value repository: the
 * mark and clear calls set it to true or false through one private writer, and the getter reads it
 * back.
 */
package app.soldezo;

import android.content.SharedPreferences;

import app.di.KeyValueRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrialPromoStore {

    public static final Companion Companion = new Companion(null);
    public static final int STABLE;

    static {
        STABLE = 8;
    }

    private final KeyValueRepository repository;

    public TrialPromoStore(KeyValueRepository insensitiveKeyValueRepository) {
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        this.repository = insensitiveKeyValueRepository;
    }

    public final boolean isTrialPromoShowed() {
        // Reads false until something has written the key.
        return repository.getBoolean("IS_TRIAL_PROMO_SHOWED", false);
    }

    public final void markTrialPromoShown() {
        saveTrialPromoShowed(true);
    }

    public final void clearTrialPromoShown() {
        saveTrialPromoShowed(false);
    }

    private final void saveTrialPromoShowed(boolean value) {
        SharedPreferences.Editor edit = repository.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putBoolean("IS_TRIAL_PROMO_SHOWED", value);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure to the caller.
        edit.apply();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
