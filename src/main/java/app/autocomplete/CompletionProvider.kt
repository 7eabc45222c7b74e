package app.autocomplete

/** A source of completion items, such as the command history. */
interface CompletionProvider {
    val items: List<CompletionItem>
}
