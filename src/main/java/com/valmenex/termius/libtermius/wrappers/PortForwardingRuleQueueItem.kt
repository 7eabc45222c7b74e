/*
 * Holds an id, an optional host id and a callback.
 */
package com.valmenex.termius.libtermius.wrappers

data class PortForwardingRuleQueueItem(
    val id: Long,
    val hostId: Long?,
    val callback: () -> Unit
)
