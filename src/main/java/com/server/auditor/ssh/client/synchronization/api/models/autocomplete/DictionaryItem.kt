package com.server.auditor.ssh.client.synchronization.api.models.autocomplete

/** One command of a bundled completion dictionary (res/raw, JSON) and its rating. */
class DictionaryItem(val command: String?, val rating: Int)
