/*
 * Supplies the lazily cached presence color for TeamOnlineWidget: invoke returns
 * CoroutineResultCheck.resolveColor for the stored context and R.attr.colorPrimary, boxed as an
 * Integer for kotlin.Lazy.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;

import com.server.auditor.ssh.client.R;

import app.ui.CoroutineResultCheck;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class OnlinePresenceColorProvider extends Lambda implements Function0 {
    final Context context;

    OnlinePresenceColorProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Integer invoke() {
        return CoroutineResultCheck.resolveColor(this.context, R.attr.colorPrimary);
    }
}
