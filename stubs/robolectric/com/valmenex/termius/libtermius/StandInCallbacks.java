/*
 * Test host's stand-in for the native SSH library (com.valmenex.termius.libtermius, which can't be
 * had): the native library calls its callbacks from its event loop; here they are handed to the
 * main looper, and a request the user answers is waited for on the stand-in's own thread.
 */
package com.valmenex.termius.libtermius;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

final class StandInCallbacks {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInCallbacks() {
    }

    /** Runs a callback of the app on the main looper, in the order given. */
    static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** Waits for the answer to a request handed to the app; an interrupted wait answers null. */
    static <T> T await(CompletableFuture<T> answer) {
        try {
            return answer.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            return null;
        }
    }
}
