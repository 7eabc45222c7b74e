/*
 * Supplies the theme's primary color for a row's view as a no-argument function.
 * TeamMemberViewHolder wraps it in a lazy value, so the color is resolved only on first use.
 */
package app.hosts.viewholders;

import android.content.Context;
import android.view.View;

import com.amazonaws.services.s3.R;

import app.ui.CoroutineResultCheck;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PrimaryColorProvider extends Lambda implements Function0 {
    final View itemView;

    PrimaryColorProvider(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public final Integer invoke() {
        Context context = this.itemView.getContext();
        // Fails fast if the view returns no context.
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return CoroutineResultCheck.resolveColor(context, R.attr.colorPrimary);
    }

}
