/*
 * Holds the LiveData values for one connection-history row. update fills them from a Bundle that
 * HistoryUtils.createRelatedArgs builds for the connection, plus the connection's own status and
 * error message. A missing bundle entry becomes an empty string. With a null connection, the
 * status falls back to ConnectionStatus.unknown and the error to null. environmentVariable is
 * exposed but is never set here.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.models.ActiveConnection;

import app.connection.ConnectionStatus;

import app.connection.HistoryUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryItemViewModel extends ViewModel {
    public static final int $stable = 8;
    private final MutableLiveData environmentVariable = new MutableLiveData();

    private final MutableLiveData alias = new MutableLiveData();

    private final MutableLiveData status = new MutableLiveData();

    private final MutableLiveData relativeDate = new MutableLiveData();

    private final MutableLiveData connectionTime = new MutableLiveData();

    private final MutableLiveData errorMessage = new MutableLiveData();

    public final void update(Context context, ActiveConnection connection) {
        // Throws if context is null, while connection may be null.
        Intrinsics.checkNotNullParameter(context, "context");
        Bundle background = HistoryUtils.createRelatedArgs(context, connection);
        // Uses setValue, so update has to run on the main thread.
        alias.setValue(background.getCharSequence("history_item_title", ""));
        ConnectionStatus connectionStatus = connection != null ? connection.getConnectionStatus() : null;
        status.setValue(connectionStatus != null ? connectionStatus.toString() : ConnectionStatus.unknown.toString());
        relativeDate.setValue(background.getString("relative_date", ""));
        connectionTime.setValue(background.getString("history_time", ""));
        errorMessage.setValue(connection != null ? connection.getErrorMessage() : null);
    }


    public final MutableLiveData getAlias() {
        return alias;
    }

    public final MutableLiveData getConnectionTime() {
        return connectionTime;
    }

    public final MutableLiveData getEnvironmentVariable() {
        return environmentVariable;
    }

    public final MutableLiveData getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData getRelativeDate() {
        return relativeDate;
    }

    public final MutableLiveData getStatus() {
        return status;
    }
}
