package com.server.auditor.ssh.client.synchronization.api.models.user

import qd.c_2

/**
 * Three flat lists joined by id: keys point to devices, devices to users.
 */
data class TeamPublicKeysByDevices(@c_2("users") val users: List<TeamPublicKeyUser>,
                                   @c_2("devices") val devices: List<TeamPublicKeyDevice>,
                                   @c_2("public_keys") val publicKey: List<TeamPublicKey>)
