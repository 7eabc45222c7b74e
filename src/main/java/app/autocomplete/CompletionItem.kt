package app.autocomplete

import java.util.regex.Pattern

/**
 * A text the terminal's command completion can offer (a command, a snippet, or a word of one),
 * with the id of the entry it came from (none for dictionary words and snippet scripts), how it
 * was rated by its source and how often the matcher met it.
 */
class CompletionItem(
    private val type: Type,
    private val text: CharSequence,
    private val description: CharSequence?,
    private val id: Long?,
    val rating: Int = 0,
) {

    enum class Type { Command, Snippet }

    private var count = 1

    /** A stored command of the history, with its id and use count. */
    constructor(id: Long, text: String, rating: Int) : this(Type.Command, text, null, id, rating)

    /** A command of a dictionary, or a snippet's script. */
    constructor(text: String?, rating: Int) : this(Type.Command, text ?: "", null, null, rating)

    /** A snippet (its title or its script with variables) with the snippet's id. */
    constructor(text: CharSequence?, rating: Int, id: Long) : this(Type.Snippet, text ?: "", null, id, rating)

    fun type(): Type = type

    fun description(): CharSequence? = description

    fun id(): Long? = id

    fun isSnippet(): Boolean = type == Type.Snippet

    /** The item whose text is applied when it is chosen. */
    fun response(): CompletionItem = this

    fun toCharSequence(): CharSequence = text

    /** Where in the text the typed input begins. */
    fun offset(): Int = 0

    fun matches(input: String): Boolean = text.toString().startsWith(input)

    /** Counts one more source offering the same text. */
    fun increment() {
        count++
    }

    /** Each word of the text that [pattern] matches, as an item of the same kind, id and rating. */
    fun splitWords(pattern: Pattern): List<CompletionItem> {
        val matcher = pattern.matcher(text)
        val words = ArrayList<CompletionItem>()
        while (matcher.find()) {
            words.add(CompletionItem(type, matcher.group().trim(), description, id, rating))
        }
        return words
    }

    override fun equals(other: Any?): Boolean =
        other is CompletionItem && other.text.toString() == text.toString()

    override fun hashCode(): Int = text.toString().hashCode()

    override fun toString(): String = text.toString()

    companion object {
        /** Most offered first, then best rated, then by text. */
        @JvmStatic
        fun comparator(): Comparator<CompletionItem> =
            compareByDescending<CompletionItem> { it.count }
                .thenByDescending { it.rating }
                .thenBy { it.toString() }
    }
}
