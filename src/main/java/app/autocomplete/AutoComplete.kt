package app.autocomplete

/**
 * The command completion shown inline in the terminal: the typed [sequence], the [index] of its
 * first cell on the screen (row * columns + column) and the [suggestions] for it, best first.
 */
data class AutoComplete(
    val sequence: String,
    val index: Int?,
    val suggestions: List<CompletionItem>
)
