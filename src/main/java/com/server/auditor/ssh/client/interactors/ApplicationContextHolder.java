/*
 * Wraps an application Context given at construction and rejects null through a Kotlin intrinsic
 * check. The Companion factory has no methods, so holders can only be made through the public
 * constructor.
 */
package com.server.auditor.ssh.client.interactors;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationContextHolder {
    public static final int CACHE_SIZE = 8;
    public static final ApplicationContextHolder.ApplicationContextHolderFactory Companion = new ApplicationContextHolder.ApplicationContextHolderFactory((DefaultConstructorMarker)null);

    private final Context applicationContext;

    public ApplicationContextHolder(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // The field is final, so the holder keeps the same context for its whole life.
        this.applicationContext = applicationContext;
    }


    public static final class ApplicationContextHolderFactory {
        public ApplicationContextHolderFactory(DefaultConstructorMarker marker) {
            this();
        }

        private ApplicationContextHolderFactory() {

        }

    }
}
