/*
 * An IntentService that uploads locally stored connection-history rows to the sync API in batches
 * and downloads remote history pages into a cache table. onHandleIntent exits when offline, when a
 * sync is running or when logged out, and otherwise hands the action and paging extras to
 * handleAction. The send action only uploads; any other action uploads and then loads one page,
 * posts a HistoryUpdatedEvent saying whether more pages exist, and stores the history count.
 * Uploads encrypt each row's JSON with the shared VersionedCipher and downloads decrypt with it.
 * Failed uploads record a count and time in preferences, which checkLastHistorySendWithoutErrors
 * uses to hold back later sends.
 */
package com.server.auditor.ssh.client.synchronization;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBaseModel;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkRequest;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkResponse;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryPageResponse;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryRemote;
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface;

import app.di.KeyValueRepository;
import app.di.ServiceLocator;

import logging.ErrorLogger;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.DateTimeHelper;
import app.ui.AppNetworkUtils;
import app.ui.ServiceHolder;

import app.connection.HistoryUpdatedEvent;

import retrofit2.Call;
import retrofit2.Response;

import app.crypto.EncryptionKeyManager;
import app.crypto.VersionedCipher;

public class HistorySyncService extends IntentService {
    /**
     * IntentService uses this name for its worker thread.
     */
    private static final String sNameSyncIntentService = "HistorySyncService";
    public final static String HISTORY_SEND_ACTION = "history_send_action";
    public final static String HISTORY_LIMIT = "history_limit";
    public final static String HISTORY_OFFSET = "history_offset";
    /**
     * These three preference keys are written by saveHistorySendError, removed by
     * clearHistorySendError and read by checkLastHistorySendWithoutErrors.
     */
    public final static String LAST_HISTORY_SEND_NETWORK_ERROR = "last_history_send_error";
    public final static String LAST_HISTORY_SEND_NETWORK_ERROR_TIME = "last_history_send_error_time";
    public final static String LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT = "last_history_send_errors_count";
    /**
     * One cipher serves both directions: startHistorySendSync encrypts with it and
     * parseRemoteHistoryModel decrypts with it.
     */
    private static final VersionedCipher sRemoteCryptor = new VersionedCipher(
            new EncryptionKeyManager());
    /**
     * Key in the decrypted JSON that selects the payload format; only version 1 becomes a row.
     */
    public static final String API_MODEL_VERSION_CODE = "version_code";
    /**
     * Base delay for the send backoff: after 3 failures the wait is 3 * 60000 = 180000 ms; after 6
     * it would be 360000 but MAX_TIMEOUT caps it at 300000.
     */
    public static final long TIMEOUT = 60 * 1000; // in milliseconds
    public static final long MAX_TIMEOUT = 5 * 60 * 1000; // in milliseconds
    public static final int DEFAULT_LIMIT = 100;
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Upper bound on new rows per bulk request; deleted remote ids are not counted against it.
     */
    public static final int HISTORY_SEND_MAX_COUNT = 50;
    private static final Gson sGson = new Gson();
    /**
     * Both adapters are fetched once, when the class loads, so the ServiceLocator must be ready
     * before this class is first used.
     */
    private static final LastConnectionCacheDBAdapter sLastConnectionCacheDBAdapter = ServiceLocator.getInstance().getLastConnectionCacheDbAdapter();
    private static final LastConnectionDBAdapter sLastConnectionDbAdapter = ServiceLocator.getInstance().getLastConnectionDbAdapter();

    public HistorySyncService() {
        super(sNameSyncIntentService);
    }

    /**
     * Decrypts the remote command and parses it as a JSON object; empty content, a missing version
     * key or version 0 or any other unknown version adds nothing. A value that is not a JSON
     * object makes getAsJsonObject throw IllegalStateException, which handleAction logs.
     */
    private static void parseRemoteHistoryModel(HistoryRemote remote) {
        LastConnectionDbModel lastConnectionDbModel = null;
        String content = remote.getCommand();
        long id = remote.getId();
        content = sRemoteCryptor.decrypt(content);
        if (!TextUtils.isEmpty(content)) {
            JsonObject historyRepositoryJsonObject = JsonParser.parseString(content).getAsJsonObject();
            if (!historyRepositoryJsonObject.has(API_MODEL_VERSION_CODE)) {
                return;
            }
            int version_code = historyRepositoryJsonObject.get(API_MODEL_VERSION_CODE).getAsInt();
            switch (version_code) {
                case 0:
                    break;
                case 1:
                    HistoryApiModel historyApiModel;

                    historyApiModel = sGson.fromJson(historyRepositoryJsonObject,
                            HistoryApiModel.class);
                    if (historyApiModel != null) {
                        // The remote id is checked against both the cache and the local table, so
                        // a record already downloaded or still held locally is not added twice.
                        if ((sLastConnectionCacheDBAdapter.getItemByRemoteId(id) == null)
                                && (sLastConnectionDbAdapter.getItemByRemoteId(id) == null)) {
                            lastConnectionDbModel = new LastConnectionDbModel(historyApiModel);
                        }
                    }
                    break;
            }
            if (lastConnectionDbModel != null) {
                lastConnectionDbModel.setIdOnServer(id);
                lastConnectionDbModel.setDeviceId(remote.getDevice().getId());
                // The server timestamp is read as UTC in this pattern; on ParseException the error
                // is logged, createdAt is left unset and the row is still added.
                SimpleDateFormat parseFormat = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                parseFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date date = parseFormat.parse(remote.getTimestamp());
                    lastConnectionDbModel.setCreatedAt(DateTimeHelper.formatDateTime(date));
                } catch (ParseException e) {
                    ErrorLogger.INSTANCE.logException(e);
                }
                lastConnectionDbModel.setStatus(0);
                sLastConnectionCacheDBAdapter.add(lastConnectionDbModel);
            }
        }
    }

    /**
     * Runs the request synchronously, which is allowed because onHandleIntent runs on the worker
     * thread. Returns true only when a successful page carries a next link; with no API key, a
     * failed response or an empty body it returns false and changes nothing, while an IOException
     * propagates to handleAction.
     */
    static boolean startLoadingHistory(int limit, int offset) throws IOException {
        ApiKey key = AppStorage.getInstance().getApiKey();
        boolean next = false;
        if (key != null) {
            Response<HistoryPageResponse> response = RetrofitHelper.getAuthSyncRestInterface(key).
                    getHistoryPaginated(limit, offset).execute();

            if (response.isSuccessful()) {
                // remove(null) is called on the cache only before the first page (offset 0) is
                // parsed; later offsets only add rows.
                if (offset == DEFAULT_OFFSET) {
                    sLastConnectionCacheDBAdapter.remove(null);
                }

                HistoryPageResponse historyPageResponse = response.body();
                if (historyPageResponse != null) {
                    for (HistoryRemote remote : historyPageResponse.getObjects()) {
                        parseRemoteHistoryModel(remote);
                    }
                    if (historyPageResponse.getPageModel().getNext() != null) {
                        next = true;
                    }
                }
            }
        }

        return next;
    }

    /**
     * pendingBefore is counted before any send so the re-queue check below can tell whether this
     * run removed rows.
     */
    private void handleAction(String action, int limit, int offset) {
        try {
            DbAdapterAbstract dbAdapter = ServiceLocator.getInstance().getLastConnectionDbAdapter();
            long pendingBefore = dbAdapter.getItemCount(null);
            if (HISTORY_SEND_ACTION.equals(action)) {
                // A send happens only when local rows exist and the backoff since the last failure
                // has elapsed.
                if (dbAdapter.getItemCount(null) > 0 && checkLastHistorySendWithoutErrors()) {
                    startHistorySendSync();
                }
            } else {
                if (dbAdapter.getItemCount(null) > 0 && checkLastHistorySendWithoutErrors()) {
                    startHistorySendSync();
                }
                // The download runs even when the send was skipped or held back by the backoff.
                boolean hasNext = startLoadingHistory(limit, offset);
                ServiceHolder.getService().post(new HistoryUpdatedEvent(hasNext));
                // Update the history count.
                TermiusStorage.getInstance().setHistoryCount(
                        ServiceLocator.getInstance().getHistoryApiAdapter().getItemListWhichNotDeleted().size());
            }

            // Rows left after a send that cleared some rows, such as those past the 50 per batch
            // limit, queue another send intent; this repeats until the table is empty, a send
            // clears nothing, or a request fails.
            long pendingAfter = dbAdapter.getItemCount(null);
            // For example, 120 pending rows: the first send clears 50 and leaves 70, 70 < 120 so
            // another intent is queued; that leaves 20, then 0, and the chain stops.
            if (pendingAfter > 0 && pendingAfter < pendingBefore) {
                Intent sendIntent = new Intent(HistorySyncService.this, HistorySyncService.class);
                sendIntent.setAction(HISTORY_SEND_ACTION);
                startService(sendIntent);
            }
        } catch (IOException e) {
            // IOExceptions are logged only while a network is reported, so failures from going
            // offline are not reported.
            if (AppNetworkUtils.isNetworkConnected(this)) {
                ErrorLogger.INSTANCE.logException(e);
            }
        } catch (IllegalStateException e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both checks run before reading extras, so an intent received offline, during a sync or
        // while logged out is dropped rather than retried.
        if (!AppNetworkUtils.isNetworkConnected(this) ||
                AppStorage.getInstance().isSyncing()) {
            return;
        }
        if (!AppStorage.getInstance().isLoggedIn()) {
            return;
        }

        // Missing extras fall back to a page of 100 starting at offset 0.
        int limit = intent.getIntExtra(HISTORY_LIMIT, DEFAULT_LIMIT);
        int offset = intent.getIntExtra(HISTORY_OFFSET, DEFAULT_OFFSET);
        handleAction(intent.getAction(), limit, offset);
    }

    /**
     * Builds at most 50 encrypted rows from the local rows not marked deleted, adds every deleted
     * remote id, and posts them in one bulk request. It does not check the backoff itself;
     * handleAction does that before calling it. Nothing is sent when both lists are empty.
     */
    public void startHistorySendSync() throws IOException {
        ApiKey key = AppStorage.getInstance().getApiKey();
        if (key != null) {
            SyncRestInterface restInterface = RetrofitHelper.getAuthSyncRestInterface(key);
            List<LastConnectionDbModel> listWhichNotDeleted =
                    sLastConnectionDbAdapter.getItemListWhichNotDeleted();

            List<HistoryBaseModel> models = new ArrayList<>(listWhichNotDeleted.size());
            int counter = 0;
            for (LastConnectionDbModel dbModel : listWhichNotDeleted) {
                if (counter >= HISTORY_SEND_MAX_COUNT) {
                    break;
                }

                HistoryApiModel apiModel = new HistoryApiModel(dbModel);

                // createdAt is stored in the display format and is converted here to the UTC
                // pattern the download side parses.
                Date createdDate = DateTimeHelper.parseDisplayDate(dbModel.getCreatedAt());

                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH);
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String createdDateAsString = formatter.format(createdDate);

                Gson gson = new Gson();
                String jsonString = gson.toJson(apiModel);
                // The local id is carried in the request model so the success path can remove
                // exactly the rows that were sent.
                HistoryBaseModel historyBaseModel = new HistoryBaseModel(
                        (int) dbModel.getId(),
                        createdDateAsString,
                        sRemoteCryptor.encrypt(jsonString));
                models.add(historyBaseModel);
                counter++;
            }


            List<Long> deletedRemoteObjectList = sLastConnectionDbAdapter.getDeletedRemoteId();
            KeyValueRepository preferences = AppStorage.getInstance().getPreferences();

            if (models.size() > 0 || deletedRemoteObjectList.size() > 0) {
                Call<HistoryBulkResponse> call = restInterface.postMultipleHistoryBulk(
                        new HistoryBulkRequest(models, deletedRemoteObjectList));

                Response<HistoryBulkResponse> response = call.execute();
                if (response.isSuccessful()) {
                    // Local rows and deletions are removed only after a successful response; on
                    // failure they stay for the next attempt.
                    for (Long deletedRemoteId : deletedRemoteObjectList) {
                        sLastConnectionDbAdapter.removeItemByRemoteId(deletedRemoteId);
                    }
                    for (HistoryBaseModel model : models) {
                        sLastConnectionDbAdapter.removeItemByLocalId(
                                model.getLocalId());
                    }
                    clearHistorySendError(preferences);
                } else {
                    saveHistorySendError(preferences, call, response);
                }
            }
        }
    }

    /**
     * Logs the response code with the request, then stores the raw response text, the current time
     * and the failure count plus one; apply writes asynchronously.
     */
    private void saveHistorySendError(KeyValueRepository preferences, Call<HistoryBulkResponse> call, Response<HistoryBulkResponse> response) {
        ErrorLogger.INSTANCE.logException(
                new HistorySendException("code " + response.code() + "; " +
                        call.request().toString()));
        int errorsCount = preferences.getInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT,
                0);
        preferences.edit()
                .putString(LAST_HISTORY_SEND_NETWORK_ERROR, response.raw().toString())
                .putLong(LAST_HISTORY_SEND_NETWORK_ERROR_TIME, System.currentTimeMillis())
                .putInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, errorsCount + 1)
                .apply();
    }

    /**
     * Removing all three keys makes the next checkLastHistorySendWithoutErrors call return true at
     * once.
     */
    private void clearHistorySendError(KeyValueRepository preferences) {
        preferences.edit()
                .remove(LAST_HISTORY_SEND_NETWORK_ERROR)
                .remove(LAST_HISTORY_SEND_NETWORK_ERROR_TIME)
                .remove(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT)
                .apply();
    }

    /**
     * Returns true when no failure is recorded or when the time since the last failure exceeds
     * TIMEOUT times the failure count, capped at MAX_TIMEOUT. For example, 2 failures and a last
     * failure 90000 ms ago gives a 120000 ms wait, so it returns false.
     */
    private boolean checkLastHistorySendWithoutErrors() {
        SharedPreferences prefs = AppStorage.getInstance().getPreferences();
        int count = prefs.getInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT,
                0);
        if (count > 0) {
            long nowTime = System.currentTimeMillis();
            long timestamp = prefs.getLong(LAST_HISTORY_SEND_NETWORK_ERROR_TIME, 0L);
            long diffTime = nowTime - timestamp;

            // The wait grows with each failed send, capped at MAX_TIMEOUT.
            long timeout = TIMEOUT * count;
            long maxTimeout = timeout > MAX_TIMEOUT ? MAX_TIMEOUT : timeout;

            return diffTime > maxTimeout;
        } else {
            return true;
        }
    }

    /**
     * Constructed by saveHistorySendError only to carry the failure text to the error logger.
     */
    static class HistorySendException extends Exception {
        HistorySendException(String errorMassage) {
            super(errorMassage);
        }
    }
}
