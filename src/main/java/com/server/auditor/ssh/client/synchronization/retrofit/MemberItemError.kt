/*
 * Gson reads the JSON key email, a list of strings, into this class.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

data class MemberItemError(
        @field:SerializedName("email")
        val email: List<String>
)
