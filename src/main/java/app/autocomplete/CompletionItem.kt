package app.autocomplete

import java.util.regex.Pattern

/**
 * A text the terminal's command completion can offer (a command, or a word of one), with the id of
 * the entry it came from and how often it was used.
 */
class CompletionItem(val id: Long, private val text: String, val rating: Int) {

    /** Each word of the text that [pattern] matches, as an item with this item's id and rating. */
    fun splitWords(pattern: Pattern): List<CompletionItem> {
        val matcher = pattern.matcher(text)
        val words = ArrayList<CompletionItem>()
        while (matcher.find()) {
            words.add(CompletionItem(id, matcher.group().trim(), rating))
        }
        return words
    }

    override fun toString(): String = text
}
