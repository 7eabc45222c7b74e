/*
 * Decides whether the vault selector and the move and copy menu items are shown. The decision uses
 * the access level from VaultAccessLevel and, for the selector, app storage settings. A shown
 * selector is filled with the vault containers and the given vault id is selected; otherwise it is
 * set to GONE. The companion holds the logic, the outer static methods forward to it, and the
 * WithDefaults methods fill omitted arguments from mask bits.
 */
package app.vault2;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class VaultSelectorHelper {
    public static final Companion Companion = new Companion(null);

    // The companion's members for Kotlin callers, which can't reach a Java class's Companion field.

    public static void bindVaultSelector(VaultSelectorView vaultSelectorView, Long vaultId, boolean enabled, VaultSelectorView.SelectionListener callback) {
        Companion.bindVaultSelector(vaultSelectorView, vaultId, enabled, callback);
    }

    /** With the screen allowing it (the default). */
    public static boolean canShowVaults() {
        return Companion.canShowVaults(true);
    }

    /**
     * The companion shows the selector only at FullAccess or ReadOnly, without any canShowVaults
     * fallback.
     */
    public static void setupVaultSelector(VaultSelectorView vaultSelectorView, Long vaultId) {
        Companion.setupVaultSelector(vaultSelectorView, vaultId);
    }

    public static void updateMenu(Menu menu) {
        Companion.updateMenu(menu);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Bit 4 of mask means enabled was omitted, and it defaults to true; for example, mask 4
         * with enabled false still binds with true.
         */
        public static void bindVaultSelectorWithDefaults(Companion companion, VaultSelectorView vaultSelectorView, Long vaultId, boolean enabled, VaultSelectorView.SelectionListener callback, int mask, Object marker) {
            if ((mask & 4) != 0) {
                enabled = true;
            }
            companion.bindVaultSelector(vaultSelectorView, vaultId, enabled, callback);
        }

        public static boolean canShowVaultsWithDefaults(Companion companion, boolean enabled, int mask, Object marker) {
            // Bit 1 of mask means enabled was omitted, and it defaults to true.
            if ((mask & 1) != 0) {
                enabled = true;
            }
            return companion.canShowVaults(enabled);
        }

        /**
         * All three must hold: the caller allows it, app storage is not restricted, and vault sync
         * is on.
         */
        public final boolean canShowVaults(boolean enabled) {
            return enabled && !AppStorage.getInstance().isRestricted() && AppStorage.getInstance().isSyncEnabled();
        }

        /**
         * At FullAccess or ReadOnly, both the move and copy items are made visible. At the only
         * other level, Invisible, move stays visible and copy is hidden. Items not found in the
         * menu are skipped.
         */
        public final void updateMenu(Menu menu) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            String accessLevel = VaultAccessLevel.Companion.getAccessLevel();
            if (Intrinsics.areEqual(VaultAccessLevel.FULL_ACCESS, accessLevel) || Intrinsics.areEqual(VaultAccessLevel.READ_ONLY, accessLevel)) {
                MenuItem moveItem = menu.findItem(R.id.move_to_vault);
                if (moveItem != null) {
                    moveItem.setVisible(true);
                }
                MenuItem copyItem = menu.findItem(R.id.copy_to_vault);
                if (copyItem != null) {
                    copyItem.setVisible(true);
                    return;
                }
                return;
            }
            MenuItem moveItem = menu.findItem(R.id.move_to_vault);
            if (moveItem != null) {
                moveItem.setVisible(true);
            }
            MenuItem copyItem = menu.findItem(R.id.copy_to_vault);
            if (copyItem != null) {
                copyItem.setVisible(false);
            }
        }

        /**
         * The listener is handed to the selector only when it is shown, and a null vaultId is
         * passed to selectVault unchanged.
         */
        public final void bindVaultSelector(VaultSelectorView vaultSelectorView, Long vaultId, boolean enabled, VaultSelectorView.SelectionListener callback) {
            Intrinsics.checkNotNullParameter(vaultSelectorView, "vaultSelectorView");
            Intrinsics.checkNotNullParameter(callback, "callback");
            String accessLevel = VaultAccessLevel.Companion.getAccessLevel();
            // Full or read-only access shows the selector even when enabled is false.
            // canShowVaults only decides it at the Invisible level. VISIBLE shows the view and GONE
            // removes it from layout.
            if (Intrinsics.areEqual(accessLevel, VaultAccessLevel.FULL_ACCESS) || Intrinsics.areEqual(accessLevel, VaultAccessLevel.READ_ONLY) || canShowVaults(enabled)) {
                vaultSelectorView.setVisibility(View.VISIBLE);
                vaultSelectorView.setVaults(VaultKeys.Companion.getContainersBlocking(), callback);
                vaultSelectorView.selectVault(vaultId);
                return;
            }
            vaultSelectorView.setVisibility(View.GONE);
        }

        /**
         * Only FullAccess or ReadOnly shows the selector, with no fallback to canShowVaults. The
         * selector gets a null listener, so choices made in it are not reported through this call.
         */
        public final void setupVaultSelector(VaultSelectorView vaultSelectorView, Long vaultId) {
            Intrinsics.checkNotNullParameter(vaultSelectorView, "vaultSelectorView");
            String accessLevel = VaultAccessLevel.Companion.getAccessLevel();
            if (Intrinsics.areEqual(accessLevel, VaultAccessLevel.FULL_ACCESS) || Intrinsics.areEqual(accessLevel, VaultAccessLevel.READ_ONLY)) {
                vaultSelectorView.setVisibility(View.VISIBLE);
                vaultSelectorView.setVaults(VaultKeys.Companion.getContainersBlocking(), null);
                vaultSelectorView.selectVault(vaultId);
                return;
            }
            vaultSelectorView.setVisibility(View.GONE);
        }
    }
}
