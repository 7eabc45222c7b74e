/*
 * Turns the results of two remote fetches, one for vault encryption keys and one for the vault
 * list, into a single LoadResult that callers can branch on. Each load method calls its source
 * once. It maps success to a typed success case and every other variant to Failed with a
 * user-facing message. Only exception results are logged. The two methods share no state, so they
 * can be called in any order.
 */
package com.server.auditor.ssh.client.interactors

import kotlinx.coroutines.coroutineScope
import logging.ErrorLogger
import sync3.VaultKeysRemoteSource
import sync3.VaultKeysRemoteSource.FetchResult
import sync3.VaultRepository
import sync3.VaultRepository.VaultsResult

class VaultsInteractor(private val repository: VaultRepository,
                       private val encryptionKeysListForVaultsApiRepository: VaultKeysRemoteSource
) {

    suspend fun loadEncryptionKeys(): LoadResult {
        return coroutineScope {
            // The when is the return value, so it must cover every FetchResult variant; adding one
            // there fails compilation here until it is mapped.
            when (val executeResult = encryptionKeysListForVaultsApiRepository.fetchVaultKeys()) {
                is FetchResult.SuccessResult -> {
                    LoadResult.KeysForVaultsSuccess(executeResult.encryptionKeyData)
                }

                is FetchResult.ErrorResult -> {
                    ErrorLogger.logException(executeResult.exception)
                    // Falls back to a fixed text when the exception has no message, so Failed
                    // always holds a non-null string.
                    LoadResult.Failed(executeResult.exception.message
                            ?: "Something went wrong. Please try again later.")
                }

                is FetchResult.NetworkErrorResult -> {
                    // Network errors are not logged, and any detail they carry is replaced by a
                    // fixed message.
                    LoadResult.Failed("Internet is unreachable. Please try again later.")
                }

                is FetchResult.FailureResult -> {
                    // The source's own message is passed through unchanged.
                    LoadResult.Failed(executeResult.message)
                }

                FetchResult.UnknownErrorResult -> {
                    LoadResult.Failed("Unexpected error. Please try again later.")
                }
            }
        }
    }

    /**
     * Applies the same mapping as loadEncryptionKeys to VaultsResult, so callers handle both loads
     * the same way.
     */
    suspend fun loadVaults(): LoadResult {
        return coroutineScope {
            when (val executeResult = repository.fetchVaults()) {
                is VaultsResult.SuccessResult -> {
                    LoadResult.VaultsListSuccess(executeResult.vaultModels)
                }

                is VaultsResult.ExceptionResult -> {
                    ErrorLogger.logException(executeResult.exception)
                    LoadResult.Failed(executeResult.exception.message
                            ?: "Something went wrong. Please try again later.")
                }

                is VaultsResult.NetworkErrorResult -> {
                    LoadResult.Failed("Internet is unreachable. Please try again later.")
                }

                is VaultsResult.FailedResult -> {
                    LoadResult.Failed(executeResult.message)
                }

                VaultsResult.UnknownErrorResult -> {
                    LoadResult.Failed("Unexpected error. Please try again later.")
                }
            }
        }
    }

    /**
     * Callers tell the success kinds apart by subclass; both payloads are List<Any>, so callers
     * must know the element type themselves.
     */
    sealed class LoadResult {
        data class VaultsListSuccess(val vaultModels: List<Any>) : LoadResult()
        data class KeysForVaultsSuccess(val encryptionKeyData: List<Any>) : LoadResult()
        data class Failed(val errorMessage: String) : LoadResult()
    }

    companion object
}
