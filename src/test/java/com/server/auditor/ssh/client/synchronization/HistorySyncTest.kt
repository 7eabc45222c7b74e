package com.server.auditor.ssh.client.synchronization

import accountserver.AccountServer
import accountserver.SyncRoutes
import app.di.ServiceLocator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The connection history syncs as the history screen's refresh asks (startHistorySync): this
 * device's new entries are uploaded encrypted and leave the local table, then the account's
 * history, with another device's entry, is loaded into the cache the history list reads. Clearing
 * the history clears it on the server too.
 */
@RunWith(RobolectricTestRunner::class)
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
}
