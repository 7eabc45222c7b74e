package com.server.auditor.ssh.client.interactors.snippets

import app.di.ServiceLocator2
import com.google.gson.JsonParseException
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure
import params.ParamType

/**
 * Reads the variables of a snippet from its script structure: the JSON list of TEXT and VARIABLE
 * parts that the snippet editor writes.
 */
class SnippetVariablesInteractor(private val storage: TermiusStorage) {

    /** The app's storage, which is the [TermiusStorage]. */
    constructor(storage: AppStorage) : this(storage as TermiusStorage)

    /** The parts of a snippet's script structure; null when it has none or it cannot be read. */
    fun parseScriptStructure(scriptStructure: String?): List<SnippetScriptStructure>? =
        scriptStructure?.let { Companion.parseScriptStructure(it) }

    /** The parts of the structure; none for an empty or unreadable structure. */
    fun parseVariables(scriptStructure: String?): List<SnippetScriptStructure> {
        if (scriptStructure.isNullOrEmpty()) return emptyList()
        return try {
            ServiceLocator2.gson.fromJson(scriptStructure, Array<SnippetScriptStructure>::class.java)
                ?.filterNotNull().orEmpty()
        } catch (e: JsonParseException) {
            emptyList()
        }
    }

    /** The number of distinct variables among the parts. */
    fun countVariables(structure: List<SnippetScriptStructure>): Int =
        structure.filter { it.type == ParamType.VARIABLE }.map { it.content }.distinct().size

    /** Whether the snippet's script holds variables whose values are asked before it runs. */
    fun needsVariablesSetup(snippet: SnippetItem): Boolean =
        countVariables(parseVariables(snippet.scriptStructure)) > 0

    /** Whether the plan holds back this snippet when it runs at connection start. */
    fun isStartupSnippetRestricted(snippet: SnippetItem): Boolean =
        storage.isStartupSnippetVariablesRestricted

    /** Whether the snippet's script holds variables to be filled in before it can run. */
    fun needsVariableInput(snippet: SnippetItem): Boolean =
        parseVariables(snippet.scriptStructure).any { it.type == ParamType.VARIABLE }

    // snippet rows
    companion object {
        /** The parts of a script structure; null when it cannot be read. */
        fun parseScriptStructure(scriptStructure: String): List<SnippetScriptStructure>? =
            try {
                ServiceLocator2.gson.fromJson(scriptStructure, Array<SnippetScriptStructure>::class.java)
                    ?.filterNotNull()
            } catch (e: JsonParseException) {
                null
            }
    }
}
