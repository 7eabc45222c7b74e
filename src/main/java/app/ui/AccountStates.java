package app.ui;

import com.server.auditor.ssh.client.app.AppStorage;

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
    }
}
