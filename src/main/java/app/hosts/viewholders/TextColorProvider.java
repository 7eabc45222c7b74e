/*
 * A no-argument function resolving the theme's text color from the view's context.
 * TeamMemberViewHolder caches it lazily for rows whose invitation status is null.
 */
package app.hosts.viewholders;

import android.view.View;

import app.ui.ThemeUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class TextColorProvider extends Lambda implements Function0 {
    final View itemView;

    TextColorProvider(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public final Integer invoke() {
        return ThemeUtils.resolveThemeColor(this.itemView.getContext(), android.R.attr.textColor);
    }

}
