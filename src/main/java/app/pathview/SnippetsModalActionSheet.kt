package app.pathview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R

/**
 * The snippets list's add sheet: a new snippet or a new package. Each row tells the listener,
 * which closes the sheet and opens the matching editor.
 */
class SnippetsModalActionSheet : BottomSheetDialogFragment() {

    interface Listener {
        fun onNewSnippet()

        fun onEditPackage()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.snippets_modal_action_sheet, container, false)
        view.findViewById<View>(R.id.new_snippet_item).setOnClickListener { listener?.onNewSnippet() }
        view.findViewById<View>(R.id.new_package_item).setOnClickListener { listener?.onEditPackage() }
        return view
    }
}
