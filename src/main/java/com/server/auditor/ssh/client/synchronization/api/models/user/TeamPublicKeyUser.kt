/*
 * Gson model giving a user's numeric id together with the email the JSON carries for it.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class TeamPublicKeyUser(@SerializedName("id") val id: Long,
                             @SerializedName("email") val email: String)
