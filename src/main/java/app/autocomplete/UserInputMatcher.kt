/*
 * Finds completion items for typed input and narrows them to a short ranked list. match gathers
 * items from the providers. The primary provider is always used. The fallback provider is used
 * when the OS type is Unknown; otherwise the history provider is used when it has items, else the
 * default provider. filterSuggestions drops items that do not start with the input and merges
 * items that share a text. When at most one distinct match is left, it widens each item to its
 * next word instead. The results are sorted, capped at three, and any single chosen item is placed
 * first. Every caller shares one instance from obtainInstance, so the providers set through the
 * setters apply to all later calls.
 */
package app.autocomplete

import app.config.OsType
import logging.ErrorLogger
import java.util.Collections
import java.util.ConcurrentModificationException

class UserInputMatcher private constructor() {
    private val comparator: Comparator<CompletionItem>
    private var defaultProvider: CompletionProvider? = null
    private var historyProvider: CompletionProvider? = null
    private var fallbackProvider: CompletionProvider? = null
    private var primaryProvider: CompletionProvider? = null

    /**
     * Returns the item's text cut at the first space found at or after its offset plus the input
     * length; with detectNext it keeps one more word instead. Example: for the text "git commit
     * -m", offset 0 and input "git c", the space at 10 gives "git commit" without detectNext. With
     * detectNext the search restarts at 11, finds no further space and keeps "git commit -m". When
     * no space is found, the full text comes back.
     */
    private fun trimToWord(
        suggestion: CompletionItem,
        input: String,
        detectNext: Boolean
    ): StringBuilder {
        val autoSuggestion = StringBuilder(suggestion.response().toCharSequence())
        var index = autoSuggestion.indexOf(" ", suggestion.offset() + input.length)
        if (index >= 0 && !detectNext) {
            // cut the suggestion at the end of the current word
            autoSuggestion.delete(index, autoSuggestion.length)
        } else if (index >= 0 && detectNext) {
            // keep the word that follows the current one
            if (++index < autoSuggestion.length) {
                val nextSpaceIndex: Int = autoSuggestion.indexOf(" ", index)
                if (nextSpaceIndex > index) {
                    autoSuggestion.delete(nextSpaceIndex, autoSuggestion.length)
                }
            }
        }
        return autoSuggestion
    }

    /**
     * Keys the map by displayed text so that equal texts collapse: a repeat calls increment on the
     * stored entry, while a new text gets a fresh item that copies the type, description and id of
     * the given one.
     */
    private fun putSuggestion(
        resultMap: MutableMap<CharSequence, CompletionItem>,
        suggestion: CompletionItem,
        suggestionText: CharSequence
    ) {
        if (resultMap.containsKey(suggestionText)) {
            // text already present: bump the existing entry
            resultMap[suggestionText]?.increment()
        } else {
            resultMap[suggestionText] = CompletionItem(
                suggestion.type(),
                suggestionText,
                suggestion.description(),
                suggestion.id()
            )
        }
    }

    private fun collectMatches(input: String, os: OsType): MutableSet<CompletionItem> {
        val queryResults = HashSet<CompletionItem>()
        addMatching(primaryProvider, queryResults, input)
        if (os == OsType.Unknown) {
            addMatching(fallbackProvider, queryResults, input)
        } else {
            if (historyProvider != null) {
                // A history provider with no items falls through to the default provider, and so
                // do null items, because null does not equal false.
                if (historyProvider?.items ?.isEmpty() == false) {
                    addMatching(historyProvider, queryResults, input)
                } else {
                    defaultProvider?.let { addMatching(it, queryResults, input) }
                }
            } else {
                defaultProvider?.let { addMatching(it, queryResults, input) }
            }
        }
        return queryResults
    }

    /**
     * Adds each item whose matches check accepts the input; a null provider adds nothing, and set
     * equality keeps an item offered by several providers only once.
     */
    private fun addMatching(
        provider: CompletionProvider?,
        queryResults: MutableSet<CompletionItem>,
        input: String
    ) {
        if (provider == null) {
            return
        }
        provider.items.forEach { suggestion ->
            if (suggestion.matches(input)) {
                val completion = suggestion
                if (!queryResults.contains(completion)) {
                    queryResults.add(completion)
                }
            }
        }
    }

    fun match(input: String, osType: OsType): Set<CompletionItem> {
        return try {
            collectMatches(input, osType)
        } catch (e: ConcurrentModificationException) {
            ErrorLogger.report(e)
            HashSet()
        }
    }

    /**
     * Mutates the caller's list: items whose text does not start with the input are removed from
     * it, and the second pass reads what is left.
     */
    fun filterSuggestions(
        filteredSuggestions: MutableList<CompletionItem>,
        input: String,
        previousSuggestions: List<CompletionItem>?
    ): List<CompletionItem> {
        val itr: MutableIterator<CompletionItem> = filteredSuggestions.iterator()
        val resultMap: MutableMap<CharSequence, CompletionItem> =
            HashMap(filteredSuggestions.size)
        var suggestionToBeApplied: CompletionItem? = null
        while (itr.hasNext()) {
            val suggestion = itr.next()
            val response = suggestion.response()
            val suggestionText: CharSequence = response!!.toCharSequence()
            if (suggestionText.startsWith(input)) {
                val autoSuggestion = trimToWord(response, input, false)
                // Items with an id keep their full text; id-less ones are kept only when a word
                // ends exactly at the input, e.g. input "git" with "git status" trims to "git".
                if (suggestion.id() != null) {
                    putSuggestion(resultMap, response, suggestionText)
                } else if (autoSuggestion.toString() == input) {
                    putSuggestion(resultMap, response, autoSuggestion.toString())
                }
                // else we lets the suggestion be ignored.
            } else {
                itr.remove()
            }
        }
        val trimmedInput: String
        if (resultMap.size <= 1) {
            // at most one match: complete with the next word of each suggestion instead
            trimmedInput = input.trim()
            if (resultMap.size == 1) {
                suggestionToBeApplied = resultMap.values.toTypedArray().first()
                if (suggestionToBeApplied.response().toCharSequence() == trimmedInput) {
                    // user already has the suggestion
                    suggestionToBeApplied = null
                }
            }
            resultMap.clear()
            val _suggestionToBeApplied = suggestionToBeApplied
            filteredSuggestions.forEach( { suggestion: CompletionItem ->
                val suggestionToBeAppliedId = _suggestionToBeApplied?.id()
                val suggestionToBeAppliedText = _suggestionToBeApplied?.response()?.toCharSequence()?.toString()
                val currentSuggestionId = suggestion.id()
                val autoComplete = trimToWord(suggestion, input, true).toString()
                if (currentSuggestionId == null && autoComplete.toString() == trimmedInput) {
                    //when the currently consider suggestion fetches autocomplete anything
                    //from the actual text, we should ignore it.
                } else if (_suggestionToBeApplied == null || suggestionToBeAppliedId == null || suggestionToBeAppliedId != currentSuggestionId && autoComplete != suggestionToBeAppliedText) {
                    putSuggestion(resultMap, suggestion, autoComplete)
                }
            })
        }
        val suggestions: MutableList<CompletionItem> = ArrayList(resultMap.values)
        Collections.sort(suggestions, comparator)
        var results: MutableList<CompletionItem> = ArrayList(suggestions)

        // Drop the previous suggestions from an oversized result
        if (results.size > 3) {
            previousSuggestions?.forEach { suggestion: CompletionItem ->
                if (results.contains(suggestion)) {
                    results.remove(suggestion)
                }
            }
            // If removing the previous suggestions empties the list, the first three sorted items
            // come back; otherwise the list is cut to three, e.g. six results with two previous
            // ones removed leave four, then three.
            if (results.size!=0) {
                if (results.size > 3)
                    results= results.subList(0, 3)
            }
            else results.addAll(suggestions.subList(0,3))
        }

        // Setting the suggestion with the suggestion to be applied
        if (suggestionToBeApplied != null) {
            if (results.contains(suggestionToBeApplied)) {
                results.remove(suggestionToBeApplied)
            }
            results.add(0, suggestionToBeApplied)
            // Putting the chosen item first can raise the count to four, so the last item is
            // dropped to keep three.
            if (results.size > 3) {
                results.removeAt(results.size - 1)
            }
        }
        return results
    }

    fun setDefaultProvider(provider: CompletionProvider) {
        defaultProvider = provider
    }

    fun setHistoryProvider(provider: CompletionProvider) {
        historyProvider = provider
    }

    fun setFallbackProvider(provider: CompletionProvider) {
        fallbackProvider = provider
    }

    fun setPrimaryProvider(provider: CompletionProvider) {
        primaryProvider = provider
    }

    companion object {
        private var instance: UserInputMatcher? = null

        @JvmStatic
        fun obtainInstance(): UserInputMatcher {
            if (instance == null) {
                instance = UserInputMatcher()
            }
            return instance as UserInputMatcher
        }
    }

    init {
        // filterSuggestions sorts with this ordering, which is fixed when the instance is built.
        comparator = CompletionItem.comparator()
    }
}
