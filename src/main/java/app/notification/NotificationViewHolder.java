package app.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.noties.markwon.Markwon;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base list-row holder that builds a Markwon Markdown renderer from the row view's context, which
 * subclasses use to render descriptions.
 */
public abstract class NotificationViewHolder extends RecyclerView.ViewHolder {
    private final Markwon imageLoader;

    public NotificationViewHolder(View view) {
        super(view);
        // Every holder instance creates its own renderer.
        Markwon renderer = Markwon.create(view.getContext());
        Intrinsics.checkNotNullExpressionValue(renderer, "create(...)");
        this.imageLoader = renderer;
    }

    public final Markwon getImageLoader() {
        return this.imageLoader;
    }
}
