package com.server.auditor.ssh.client.synchronization.api.models.bulk

import com.google.gson.annotations.SerializedName

/** The request that deactivates the account's team, with its shared items to keep as the owner's own. */
data class DeactivateTeamRequestBody(
    @SerializedName("terminal_objects") val terminalObjects: DeactivateTeamTerminalObjects,
)
