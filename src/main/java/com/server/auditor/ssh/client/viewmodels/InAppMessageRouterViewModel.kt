package com.server.auditor.ssh.client.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.di.ServiceLocator2
import com.server.auditor.ssh.client.navigation.InAppMessageContainer
import com.server.auditor.ssh.client.navigation.InAppMessageModel

/**
 * The in-app messages of an activity: those whose action must be shown now (forced and not yet
 * routed) and the customer-survey ones, which the survey sheets watch to close themselves once
 * their message is gone. The messages are the account's, as NotificationsInteractor loads them.
 */
class InAppMessageRouterViewModel : ViewModel() {

    private val inAppMessages = MutableLiveData<List<InAppMessageModel>>(emptyList())
    private val forcedMessageIds = mutableSetOf<Int>()

    private val source = ServiceLocator2.notificationsInteractor.observeInAppMessages()
    private val sourceObserver = Observer<InAppMessageContainer> { container ->
        // A load under way says nothing new; the list it ends with does.
        if (!container.isSyncing) inAppMessages.value = container.inAppMessages
    }

    init {
        source.observeForever(sourceObserver)
    }

    override fun onCleared() {
        source.removeObserver(sourceObserver)
    }

    val inAppMessagesLiveData: LiveData<List<InAppMessageModel>> = inAppMessages.map { messages ->
        messages.filter { it.forceToDoAction && it.id !in forcedMessageIds }
    }

    val customerSurveyInAppMessages: LiveData<List<InAppMessageModel>> = inAppMessages.map { messages ->
        messages.filter { it.action == CUSTOMER_SURVEY_ACTION }
    }

    /** The message's action has been put in front of the user; it is not routed again. */
    fun markInAppMessageAsForced(message: InAppMessageModel) {
        if (forcedMessageIds.add(message.id)) {
            inAppMessages.value = inAppMessages.value
        }
    }

    private companion object {
        const val CUSTOMER_SURVEY_ACTION = "termius-message://ces-survey"
    }
}
