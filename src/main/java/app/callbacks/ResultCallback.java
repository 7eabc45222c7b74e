/*
 * Extends Callback with a hook that receives a FilterContainer result.
 */
package app.callbacks;

import app.vault2.FilterContainer;

public interface ResultCallback extends Callback {
    void onResult(FilterContainer filterContainer);
}
