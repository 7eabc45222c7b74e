/*
 * Callback for when a root view is ready and when a refresh is requested.
 */
package app.ui.base;

import android.view.View;

public interface ViewCallback {

    void onViewReady(View viewRoot);

    void onRefresh();
}
