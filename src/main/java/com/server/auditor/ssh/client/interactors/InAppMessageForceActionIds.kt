package com.server.auditor.ssh.client.interactors

/** The forced action ids of the in-app messages, as ForcedActionIdsInteractor stores them (JSON). */
class InAppMessageForceActionIds(val list: ArrayList<Any?>?)
