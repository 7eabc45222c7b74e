/*
 * Callback that reports a keychain item selection, with its location and item type.
 */
package app.identity.dialogs;

import app.analytics.AvoEvents;

public interface SelectionCallback {

    public void onItemsSelected(
            AvoEvents.KeychainItemLocation location,
            AvoEvents.KeychainItemType type);


}
