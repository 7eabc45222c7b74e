package app.pathview

import com.server.auditor.ssh.client.models.SnippetItem

/** Posted on the app's event bus when the snippet editor has stored a snippet. */
class SnippetSavedEvent(val item: SnippetItem)
