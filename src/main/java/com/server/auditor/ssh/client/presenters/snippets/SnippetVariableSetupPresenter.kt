package com.server.auditor.ssh.client.presenters.snippets

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.server.auditor.ssh.client.contracts.snippets.SnippetVariableSetupView
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import params.ParamType

/**
 * Fills in the variables of a snippet before it runs: one variable at a time in the order they
 * first appear in the script, each name asked once however often it occurs. The script shows each
 * variable as a chip (its value once typed, its name before), the one being edited highlighted.
 * Run is allowed once every variable has a value; it hands on the snippet with the values put in.
 */
class SnippetVariableSetupPresenter(
    private val snippet: SnippetItem,
    private val sessionId: Int,
    private val executeSnippetImmediately: Boolean,
    private val snippetSource: SnippetSourceOrigin
) : MvpPresenter<SnippetVariableSetupView>() {

    /** What the view edits: the variable's name as the field's hint and its value. */
    inner class SnippetVariableListener(private val name: String) {
        val hint: String
            get() = name

        val value: String
            get() = values[name].orEmpty()

        fun updateValue(newValue: String) {
            values[name] = newValue
        }
    }

    private var parts: List<SnippetScriptStructure> = emptyList()
    private val variableNames = mutableListOf<String>()
    private val values = mutableMapOf<String, String>()
    private val chips = mutableListOf<Pair<String, TextRoundedBgAnnotation>>()

    /** The index of the variable being edited in [variableNames]; -1 once editing is over. */
    private var current = 0

    private val allFilled: Boolean
        get() = variableNames.all { values[it].orEmpty().isNotEmpty() }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.hideSoftKeyboard()
            parts = SnippetVariablesInteractor.parseScriptStructure(snippet.scriptStructure.orEmpty())
                .orEmpty()
            parts.filter { it.type == ParamType.VARIABLE }.map { it.content }.distinct()
                .forEach { variableNames.add(it) }
            if (variableNames.isEmpty()) {
                viewState.showVariableError()
                return@launch
            }
            viewState.setValueEditable(true)
            viewState.setDefaultVisible(true)
            editVariable(0)
        }
    }

    fun onVariableValueChanged() {
        showScript()
        viewState.showHint(allFilled)
    }

    fun onNextClicked() {
        if (current in 0 until variableNames.lastIndex) {
            editVariable(current + 1)
        } else {
            // The last variable is done: the field goes away and the script shows as filled in.
            viewState.setValueEditable(false)
            viewState.setDefaultVisible(false)
        }
    }

    fun onEditHidden() {
        current = -1
        showScript()
    }

    fun onRunClicked() {
        if (!allFilled) return
        val script = parts.joinToString("") {
            if (it.type == ParamType.VARIABLE) values[it.content].orEmpty() else it.content
        }
        val filled = SnippetItem(
            snippet.title,
            script,
            snippet.id,
            snippet.packageId,
            null,
            snippet.remoteId,
            snippet.encryptedWith
        ).apply {
            isShared = snippet.isShared
            isCloseAfterRun = snippet.isCloseAfterRun
            isExecute = snippet.isExecute
        }
        viewState.showSnippet(filled, sessionId, executeSnippetImmediately, snippetSource)
    }

    fun onBackClicked() {
        viewState.closeScreen()
    }

    private fun editVariable(index: Int) {
        current = index
        viewState.setVariableListener(SnippetVariableListener(variableNames[index]))
        viewState.setSaveEnabled(index == variableNames.lastIndex)
        viewState.showHint(allFilled)
        showScript()
    }

    /** Rebuilds the script text with one chip per variable occurrence and styles the chips. */
    private fun showScript() {
        chips.clear()
        val text = SpannableStringBuilder()
        parts.forEach { part ->
            if (part.type == ParamType.VARIABLE) {
                val shown = values[part.content].orEmpty().ifEmpty { part.content }
                val chipText = "\u00a0\u00a0$shown\u00a0\u00a0"
                val span = TextRoundedBgAnnotation()
                text.append(chipText)
                text.setSpan(span, text.length - chipText.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                chips.add(part.content to span)
            } else {
                text.append(part.content)
            }
        }
        val editing = variableNames.getOrNull(current)
        chips.forEach { (name, span) ->
            viewState.highlightVariable(span, name == editing, values[name].orEmpty().isNotEmpty())
        }
        viewState.setVariableText(text)
        viewState.clearVariables()
    }
}
