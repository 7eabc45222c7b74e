/*
 * A list item that carries only whether an upgrade is available, which the promo row reads to
 * choose its icon.
 */
package app.vault2;

public final class UpgradeItem extends FilterItem {
    private final boolean upgradeAvailable;

    public UpgradeItem(boolean z) {
        super(0, null);
        this.upgradeAvailable = z;
    }

    public final boolean getUpgradeAvailable() {
        return this.upgradeAvailable;
    }
}
