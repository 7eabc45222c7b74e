/*
 * Builds the terminal's autocomplete list from saved snippets. Each snippet adds a script entry
 * (weight 100) and a title entry (weight 200), and each entry is followed by the parts that
 * splitWords yields for the word-and-whitespace pattern. When a snippet's structure parses to
 * variables, its text is rebuilt so that each variable is padded and carries a rounded-background
 * span. The list is rebuilt at construction and on every read of items, sorted by string, then
 * swapped into a copy-on-write list.
 */
package com.server.auditor.ssh.client.ssh.terminal.autocomplete

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation
import app.autocomplete.CompletionItem
import app.autocomplete.CompletionProvider
import app.di.ServiceLocator
import params.ParamType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

class SnippetCompletionProvider private constructor() : CompletionProvider {

    /**
     * Every read reloads from the snippet database, so callers see current snippets at the cost of
     * a full query and sort per access.
     */
    override val items: List<CompletionItem>
        get() {
            reloadSnippets()
            return _items
        }

    /**
     * Copy-on-write, so a reader already iterating the list is not disturbed when reloadSnippets
     * clears and refills it.
     */
    private val _items = CopyOnWriteArrayList<CompletionItem>()
    private val variablesInteractor = SnippetVariablesInteractor(
        AppStorage.getInstance()
    )
    companion object {
        private val WORD_SPACE_PATTERN = Pattern.compile("\\w+\\s+")

        private var instance: SnippetCompletionProvider? = null

        @JvmStatic
        fun getInstance() : SnippetCompletionProvider {
            if (instance == null) {
                instance = SnippetCompletionProvider()
            }
            return instance as SnippetCompletionProvider
        }

        const val maxResults = 8
    }

    private val mComparator = Comparator.comparing(CompletionItem::toString)

    init {
        reloadSnippets()
    }

    fun reloadSnippets() {
        // New items are gathered in a local list first, so _items is cleared only after the
        // replacement is complete and sorted.
        val oldItems = mutableListOf<CompletionItem>()

        //load snippets
        val snippetsItems = ServiceLocator.getInstance().snippetDbAdapter.allSnippetItems
        snippetsItems.forEach {
            val script = it.script
            val variables = variablesInteractor.parseScriptStructure(it.scriptStructure)
            if (variables != null && variables.isNotEmpty()){
                var title: CharSequence = it.title ?: ""
                val variableItem = buildScriptText(variables)
                addWithWordParts(CompletionItem(variableItem, 100, it.id), oldItems)
                // A blank title, or one identical to the raw script, is replaced by the formatted
                // variable text, so the title entry also shows the highlighted variables.
                if (title.isEmpty() || title == script){
                    title = variableItem
                }
                addWithWordParts(CompletionItem(title, 200, it.id), oldItems)
            } else {
                addWithWordParts(CompletionItem(script, 100), oldItems)
                addWithWordParts(CompletionItem(it.title, 200, it.id), oldItems)
            }
        }

        // Ordering uses toString(), so spans on formatted entries play no part in the sort.
        oldItems.sortWith(mComparator);
        _items.clear()
        _items.addAll(oldItems)
    }

    private fun addWithWordParts(item : CompletionItem, outList : MutableList<CompletionItem>){
        outList.add(item)
        outList.addAll(item.splitWords(WORD_SPACE_PATTERN))
    }

    private fun buildScriptText(variables: List<SnippetScriptStructure>): Editable {
        val variableItem: SpannableStringBuilder = SpannableStringBuilder()
        variables.forEach {
            if (it.type == ParamType.VARIABLE) {
                // Two non-breaking spaces on each side pad the variable inside its background; for
                // content "host" the piece is 8 characters, and the span covers exactly that
                // range, measured back from the builder's new length.
                val strVar = String.format("\u00A0\u00A0%s\u00A0\u00A0", it.content)
                variableItem.append(strVar)
                variableItem.setSpan(
                    TextRoundedBgAnnotation(),
                    variableItem.length - strVar.length,
                    variableItem.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                variableItem.append(it.content)
            }
        }
        return variableItem
    }
}
