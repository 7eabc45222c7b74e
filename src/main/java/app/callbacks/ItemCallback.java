/*
 * Extends Callback with a hook that receives one ChainingRequest per call.
 */
package app.callbacks;

import app.vault2.ChainingRequest;

public interface ItemCallback extends Callback {
    void onItem(ChainingRequest request);
}
