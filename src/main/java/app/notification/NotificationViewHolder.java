package app.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import formatting.TextRenderer;

import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationViewHolder extends RecyclerView.ViewHolder {
    /**
     * The renderer is created once per holder from the view's context.
     */
    private final TextRenderer imageLoader;

    public NotificationViewHolder(View view) {
        super(view);
        TextRenderer renderer = TextRenderer.create(view.getContext());
        Intrinsics.checkNotNullExpressionValue(renderer, "create(...)");
        this.imageLoader = renderer;
    }

    public final TextRenderer getImageLoader() {
        return this.imageLoader;
    }
}
