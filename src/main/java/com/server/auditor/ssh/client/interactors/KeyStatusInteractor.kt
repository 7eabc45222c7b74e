/*
 * Requests an individual trial from the repository and converts each possible result into this
 * class's own Status, so callers receive only Status values.
 */
package com.server.auditor.ssh.client.interactors

import logging.ErrorLogger
import kotlinx.coroutines.coroutineScope
import app.account.IndividualTrialRepository

class KeyStatusInteractor(private val repository: IndividualTrialRepository) {
    sealed class Status {
        object Success : Status()
        object Restricted : Status()
        object Failed : Status()
        object NetworkError : Status()
    }

    suspend fun fetchStatus(): Status {
        return coroutineScope {
            when (val result = repository.requestIndividualTrial()) {
                IndividualTrialRepository.Result.Success -> KeyStatusInteractor.Status.Success
                is IndividualTrialRepository.Result.Error -> {
                    // Error is the one result that carries an exception, so it is logged before
                    // being reported as Failed.
                    ErrorLogger.d(result.exception)
                    KeyStatusInteractor.Status.Failed
                }
                IndividualTrialRepository.Result.NoNetwork -> KeyStatusInteractor.Status.NetworkError
                is IndividualTrialRepository.Result.Forbidden -> KeyStatusInteractor.Status.Restricted
                // Unknown also ends as Failed, but with nothing to log.
                IndividualTrialRepository.Result.Unknown -> KeyStatusInteractor.Status.Failed
            }
        }
    }
}
