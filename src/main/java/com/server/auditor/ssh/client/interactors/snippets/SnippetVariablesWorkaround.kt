package com.server.auditor.ssh.client.interactors.snippets

import params.ParamType

/**
 * Rebuilds a snippet's script from its script structure, as the snippet editor writes it: the
 * text parts as they are, each variable as "<name>", the whole trimmed. A structure that doesn't
 * rebuild into the snippet's script is out of step with it.
 */
class SnippetVariablesWorkaround {

    fun createPlainScriptFromStructureJson(scriptStructureJson: String): String {
        val parts = SnippetVariablesInteractor.parseScriptStructure(scriptStructureJson) ?: return ""
        return parts.joinToString("") {
            if (it.type == ParamType.VARIABLE) "<${it.content}>" else it.content
        }.trim()
    }
}
