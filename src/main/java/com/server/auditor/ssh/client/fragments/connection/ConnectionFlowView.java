/*
 * Contract for each connection-flow step view: showStep and bindListeners are required, while
 * finish callbacks, action toggling, input-field access and control visibility default to doing
 * nothing.
 */
package com.server.auditor.ssh.client.fragments.connection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ConnectionFlowView {

    default void runOnFinish(Function0 callback) {
    }

    default void enableAction() {
    }

    default void disableAction() {
    }

    default void withInputField(Function1 callback) {
    }

    default void setControlsVisible(boolean visible) {
    }

    void showStep(NewConnectionFlowDialog.ConnectionFlowCallback step);

    void bindListeners();
}
