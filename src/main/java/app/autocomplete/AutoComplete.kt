package app.autocomplete

/**
 * The command completion shown inline in the terminal: the typed [sequence], the screen cell
 * (row * columns + column) where the rest of the first suggestion is drawn (the cursor's) as [index],
 * and the [suggestions] for it, best first.
 */
data class AutoComplete(
    val sequence: String,
    val index: Int?,
    val suggestions: List<CompletionItem>
)
