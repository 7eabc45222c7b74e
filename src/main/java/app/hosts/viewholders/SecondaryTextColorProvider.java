/*
 * A no-argument function resolving the theme's secondary text color from the view's context.
 * TeamMemberViewHolder caches it lazily for rows whose invitation status is non-null.
 */
package app.hosts.viewholders;

import android.view.View;

import app.ui.ThemeUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SecondaryTextColorProvider extends Lambda implements Function0 {
    final View itemView;

    SecondaryTextColorProvider(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public final Integer invoke() {
        return ThemeUtils.resolveThemeColor(this.itemView.getContext(), android.R.attr.textColorSecondary);
    }

}
