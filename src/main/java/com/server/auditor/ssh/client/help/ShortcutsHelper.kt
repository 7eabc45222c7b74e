package com.server.auditor.ssh.client.help

import app.shortcuts.model.ShortcutsTrain

/**
 * The shortcut rows as the usage report sends them: their keys, row after row.
 */
object ShortcutsHelper {

    fun convert(groups: List<ShortcutsTrain>): List<String> = groups.flatMap { it.shortcuts.asList() }
}
