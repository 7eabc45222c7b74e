package com.server.auditor.ssh.client.synchronization.api.models.newcrypto

import com.google.gson.annotations.SerializedName

/** A page of the team members' devices still on the old encryption. */
data class StaleMemberItemWithMeta(@SerializedName("objects") val objects: List<StaleDeviceObject>)
