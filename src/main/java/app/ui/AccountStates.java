package app.ui;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Static access point for account state queries, all answered by AppStorage.
 */
public abstract class AccountStates {
    public static final AccountState accountState = new AccountState((DefaultConstructorMarker) null);

    public static final class AccountState {
        private AccountState() {
        }

        /**
         * Kotlin-style constructor overload that delegates to the private one.
         */
        public /* synthetic */ AccountState(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final boolean isOfflineAccount() {
            return AppStorage.getInstance().isOfflineAccount();
        }

        public final boolean isLoggedIn() {
            return AppStorage.getInstance().isLoggedIn();
        }

        public final boolean hasPremium() {
            return AppStorage.getInstance().hasPremium();
        }

        public final boolean hasPremiumWithSync() {
            return AppStorage.getInstance().hasPremium() && AppStorage.getInstance().isSyncEnabled();
        }

        public final boolean isLoggedInWithoutPremium() {
            // True only for an online login without premium.
            return isLoggedIn() && !isOfflineAccount() && !hasPremium();
        }

        /**
         * An offline account counts as paid; premium counts only when sync is also on.
         */
        public final boolean hasAnyPaidAccess() {
            return isOfflineAccount() || hasPremiumWithSync();
        }

        /** Whether the account may use vaults at all: the plan check above (no paid access, no vaults). */
        public final boolean hasAccess() {
            return hasAnyPaidAccess();
        }

        /** Whether the team lets this member change shared entities, as stored from the team's rights. */
        public final boolean canEdit() {
            return TermiusStorage.getInstance().isSharedHostsEditable();
        }
    }
}
