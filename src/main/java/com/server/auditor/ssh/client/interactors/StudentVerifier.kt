package com.server.auditor.ssh.client.interactors

import sync3.StudentCheckRepository
import sync3.StudentCheckRepository.StudentCheckResult

/** Whether the server finds the GitHub account linked to the app's account a student's. */
class StudentVerifier(private val repository: StudentCheckRepository) {

    sealed class Status {
        data object Success : Status()
        /** No GitHub account is linked to the account. */
        data object Restricted : Status()
        /** The linked account is no student's. */
        data object Failed : Status()
        data object NetworkError : Status()
        data class Unknown(val exception: Exception?) : Status()
    }

    suspend fun checkStatus(): Status = when (val result = repository.checkStudentStatus()) {
        is StudentCheckResult.Success -> if (result.isStudent) Status.Success else Status.Failed
        StudentCheckResult.Forbidden -> Status.Restricted
        StudentCheckResult.NetworkError -> Status.NetworkError
        is StudentCheckResult.Error -> Status.Unknown(result.exception)
        StudentCheckResult.Unauthorized,
        StudentCheckResult.NotFound,
        is StudentCheckResult.ThrottlingError,
        StudentCheckResult.Unknown -> Status.Unknown(null)
    }
}
