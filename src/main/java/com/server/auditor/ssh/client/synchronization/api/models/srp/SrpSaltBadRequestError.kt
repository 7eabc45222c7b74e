package com.server.auditor.ssh.client.synchronization.api.models.srp

import com.google.gson.annotations.SerializedName

/** The server's reason for refusing the SRP salt. */
data class SrpSaltBadRequestError(@SerializedName("detail") val detail: String)
