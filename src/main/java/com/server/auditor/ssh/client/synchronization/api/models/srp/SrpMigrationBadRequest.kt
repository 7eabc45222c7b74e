package com.server.auditor.ssh.client.synchronization.api.models.srp

import com.google.gson.annotations.SerializedName

/** The fields a refused move to the new encryption names; a security-token error, when there is one. */
data class SrpMigrationBadRequest(@SerializedName("security_token") val securityToken: List<String>?)
