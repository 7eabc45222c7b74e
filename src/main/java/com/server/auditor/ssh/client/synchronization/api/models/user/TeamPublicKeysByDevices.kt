/*
 * Gson model of one response carrying three flat lists, of users, devices and public keys, with no
 * nesting between them; the public_keys list is exposed as publicKey.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class TeamPublicKeysByDevices(@SerializedName("users") val users: List<TeamPublicKeyUser>,
                                   @SerializedName("devices") val devices: List<TeamPublicKeyDevice>,
                                   @SerializedName("public_keys") val publicKey: List<TeamPublicKey>)
