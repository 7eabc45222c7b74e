/*
 * Routes in-app messages through a router built by an overridable factory: every batch the view
 * model publishes is routed, one message can be routed by id, and a message can be marked forced
 * once the activity is started.
 */
package com.server.auditor.ssh.client.navigation

import app.analytics.Analytics
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.viewmodels.InAppMessageRouterViewModel
import app.signin.InAppMessageRouter
import sync3.AuthAnalytics

abstract class InAppMessageRouterActivity : AppCompatActivity() {

    private val viewModel: InAppMessageRouterViewModel by viewModels()
    /**
     * Created on first use, so createMessageManager runs only when a message is first routed, not
     * during construction.
     */
    private val messageManager: InAppMessageRouter by lazy(LazyThreadSafetyMode.NONE) {
        createMessageManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.inAppMessagesLiveData.observe(this) { messages ->
            messages.forEach { message -> messageManager.routeMessage(message) }
        }
    }

    open fun createMessageManager(): InAppMessageRouter {
        return InAppMessageRouter(this, AuthAnalytics(Analytics.getInstance()))
    }

    /** Opens what the account's message of that id names (its action), as when it is routed. */
    fun routeInAppMessage(id: Int) {
        // Nothing happens if no value has been emitted yet or no message has that id.
        app.di.ServiceLocator2.notificationsInteractor.observeInAppMessages().value?.inAppMessages
            ?.firstOrNull { it.id == id }?.let { messageManager.routeMessage(it) }
    }

    fun forceInAppMessage(message: InAppMessageModel) {
        // The marking waits until the activity is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.markInAppMessageAsForced(message)
        }
    }
}
