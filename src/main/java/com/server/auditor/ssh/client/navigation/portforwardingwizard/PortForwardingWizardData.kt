package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the port-forwarding wizard has gathered so far, handed from step to step in the navigation
 * arguments: the rule's type (0 local, 1 remote, 2 dynamic, as the type selector's tabs), label,
 * local port and bind address, the intermediate host (local id), the destination address and port,
 * and the vault the rule starts in and goes to. A port or host not chosen yet is -1. When an
 * existing rule is edited, its local id and [isOpenToEditExistRule] are set.
 */
@Parcelize
class PortForwardingWizardData(
    var portForwardingType: Int = 0,
    var ruleLabel: String = "",
    var localPortNumber: Int = -1,
    var bindAddress: String = "",
    var intermediateHostId: Long = -1L,
    var destinationAddress: String = "",
    var destinationPortNumber: Int = -1,
    var idOfExistRule: Long = -1L,
    var isOpenToEditExistRule: Boolean = false,
    var initialEncryptedWith: Long? = null,
    var targetEncryptedWith: Long? = null,
    /** False when the rule editor is opened directly instead of through the wizard's steps. */
    var ruleCreatedByWizard: Boolean = true,
) : Parcelable
