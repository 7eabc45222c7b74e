package com.server.auditor.ssh.client.billing

import app.di.RestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** Hands a store purchase to the account server, which verifies it and ties it to the account. */
class BillingClientWrapper(
    private val apiClientFactory: RestApiClientFactory,
    private val dispatcher: CoroutineDispatcher,
) {
    /** True once the server took the subscription; false without an account, on an error or offline. */
    suspend fun acknowledgeSubscription(info: AcknowledgeSubscriptionInfo): Boolean {
        val api = apiClientFactory.getSyncRestInterface() ?: return false
        return try {
            withContext(dispatcher) { api.acknowledgeSubscription(info) }.isSuccessful
        } catch (e: IOException) {
            false
        }
    }
}
