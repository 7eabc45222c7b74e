/*
 * Gson model of one device, carrying its numeric id and its owner's user id alongside the name and
 * OS version read from JSON.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class TeamPublicKeyDevice(@SerializedName("id") val id: Long,
                               @SerializedName("name") val name: String,
                               @SerializedName("os_version") val osVersion: String,
                               @SerializedName("user_id") val userId:Long)
