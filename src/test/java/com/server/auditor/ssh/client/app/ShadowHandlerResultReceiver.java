package com.server.auditor.ssh.client.app;

import android.os.ResultReceiver;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own ResultReceiver shadow hands each result to onReceiveResult on the sending
 * thread, ignoring the receiver's handler. This one implements nothing, so the framework's code
 * runs: a result reaches a receiver made with a handler on that handler's thread, as on a device
 * (the sync services' results on the main thread).
 */
@Implements(ResultReceiver.class)
public class ShadowHandlerResultReceiver {
}
