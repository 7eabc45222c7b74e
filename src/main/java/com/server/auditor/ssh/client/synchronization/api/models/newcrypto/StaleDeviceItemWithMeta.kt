package com.server.auditor.ssh.client.synchronization.api.models.newcrypto

import com.google.gson.annotations.SerializedName

/** A page of the account's devices still on the old encryption. */
data class StaleDeviceItemWithMeta(@SerializedName("objects") var objects: List<StaleDeviceObject>)
