/*
 * Zero-argument function that returns the confetti animation's current progress as a Float. It
 * reads the stored LottieAnimationState through the screen's public static accessor on every call,
 * not once when it is built.
 */
package com.server.auditor.ssh.client.fragments;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import lottie.LottieAnimationState;

final class ConfettiProgressSupplier extends Lambda implements Function0 {
    final LottieAnimationState progress;

    ConfettiProgressSupplier(final LottieAnimationState progress) {
        super(0);
        this.progress = progress;
    }

    @Override
    public final Float invoke() {
        return Float.valueOf(SetupTalmeLioSuccessScreen.getConfettiProgressValueOf(progress));
    }
}
