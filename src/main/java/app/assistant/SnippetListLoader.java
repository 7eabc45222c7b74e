/*
 * Base AsyncTaskLoader that caches its last item list, hands it back at once on restart, and
 * reloads only when the content changed or nothing is cached.
 */
package app.assistant;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

abstract class SnippetListLoader extends AsyncTaskLoader {
    private List items;

    SnippetListLoader(Context context) {
        super(context);
    }

    public void deliverItems(List items) {
        // Results for an abandoned loader are dropped; a stopped loader keeps them cached until
        // the next start.
        if (isAbandoned()) {
            return;
        }
        this.items = items;

        if (isStarted()) {
            super.deliverResult(items);
        }
    }

    @Override
    public void deliverResult(Object data) {
        deliverItems((List) data);
    }

    @Override
    protected void onReset() {
        // Resetting cancels any load and drops the cache, so the next start loads afresh.
        onStopLoading();
        if (items != null) {
            items = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (items != null) {
            deliverItems(items);
        }

        if (takeContentChanged() || items == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
