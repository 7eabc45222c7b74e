package com.server.auditor.ssh.client.synchronization

import android.content.ContentValues
import accountserver.AccountServer
import accountserver.SyncRoutes
import app.di.ServiceLocator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The connection history syncs as the history screen's refresh asks (startHistorySync): this
 * device's new entries are uploaded encrypted and leave the local table, then the account's
 * history, with another device's entry, is loaded into the cache the history list reads. Clearing
 * the history clears it on the server too.
 */
@RunWith(RobolectricTestRunner::class)
// The service keeps the cipher of the first test that runs it: the one that reads the upload runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HistorySyncTest {

    @Before
    fun emptyTheVault() = clearLocalVault()

    private fun entry(title: String, host: String): LastConnectionDbModel {
        val model = Gson().fromJson("""{"title": "$title", "host": "$host", "port": 22, "history_type": "ssh",
            "created_at": "2026-12-01 10:00:00"}""", HistoryApiModel::class.java)
        return LastConnectionDbModel(model)
    }

    @Test
    fun thisDevicesEntriesAreUploadedAndTheAccountsHistoryIsLoaded() {
        val account = signedInAccount()
        val server = AccountServer.current()
        val laptop = server.addDevice(account, "laptop", "14", "laptop-token")
        val history = SyncRoutes.of(server).vault(account).history
        history.add(JsonParser.parseString("""{"id": ${server.nextId()}, "timestamp": "2026-11-30T09:00:00",
            "device": {"id": ${laptop.id}},
            "command": "${encryptedAsTheApp("""{"version_code": 1, "title": "laptop session", "host": "ci.example.com"}""")}"}""").asJsonObject)
        val locator = ServiceLocator.getInstance()
        locator.historyApiAdapter.postItem(entry("phone session", "db.example.com"))

        locator.syncServiceHelper.startHistorySync(null, null)
        runStartedServices()

        assertEquals(2, history.size)
        val uploaded = JsonParser.parseString(decryptedAsTheApp(history.last().get("command").asString)).asJsonObject
        assertEquals("phone session", uploaded.get("title").asString)
        assertEquals(0, locator.lastConnectionDbAdapter.getItemCount(null))
        val listed = locator.historyApiAdapter.itemListWhichNotDeleted
        assertEquals(setOf("laptop session", "phone session"), listed.map { it.title }.toSet())
        assertTrue(listed.first { it.title == "laptop session" }.deviceId == laptop.id)

        // Clearing the history (the history screen's clear-all) clears the server's too.
        locator.historyApiAdapter.deleteAllItems()
        locator.syncServiceHelper.deleteAllHistory()
        runStartedServices()
        assertEquals(listOf<JsonObject>(), history)
    }

    @Test
    fun uploadTheServerRefusesIsNotSentAgainAndAgain() {
        val account = signedInAccount()
        runStartedServices()
        val locator = ServiceLocator.getInstance()
        locator.historyApiAdapter.postItem(entry("phone session", "db.example.com"))
        // This device was signed out on the server: the upload is refused.
        account.devices.clear()

        locator.syncServiceHelper.startHistorySend()
        // The history services started, each run as the system would, up to a few.
        val app = RuntimeEnvironment.getApplication()
        var sends = 0
        while (sends < 5) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component!!.className != HistorySyncService::class.java.name) continue
            val controller = Robolectric.buildService(HistorySyncService::class.java, intent).create()
            controller.startCommand(0, 1)
            awaitTrue({ "history service still running" }) { shadowOf(controller.get()).isStoppedBySelf }
            sends++
        }
        assertEquals(1, sends)
        assertEquals(1, locator.lastConnectionDbAdapter.getItemCount(null))
    }

    @Test
    fun whileSignedInDeletingAnAccountsEntryLeavesThisDevicesEntryWithTheSameLocalIdAlone() {
        signedInAccount()
        val locator = ServiceLocator.getInstance()
        // This device's entry, not yet uploaded, and the account's entry in the cache, with the same local id.
        val local = locator.historyApiAdapter.postItem(entry("phone session", "db.example.com"))
        val cached = locator.lastConnectionCacheDbAdapter.add(entry("laptop session", "ci.example.com").apply { idOnServer = 500L })
        locator.lastConnectionCacheDbAdapter.editByLocalId(cached, ContentValues().apply { put("_id", local) })

        locator.historyApiAdapter.deleteItemByLocalId(local)

        assertEquals("phone session", locator.lastConnectionDbAdapter.getItemByLocalId(local)!!.title)
        assertEquals(listOf(500L), locator.lastConnectionDbAdapter.deletedRemoteId)
        assertEquals(0, locator.lastConnectionCacheDbAdapter.getItemCount(null))
    }
}
