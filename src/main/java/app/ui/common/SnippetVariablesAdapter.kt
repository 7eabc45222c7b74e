package app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SnippetVariableHolderBinding

/**
 * The variables of the script being edited, one row each; a tapped variable is handed to
 * [onVariableTapped] (the editor inserts it again at the cursor).
 */
class SnippetVariablesAdapter(
    private val onVariableTapped: (String) -> Unit
) : RecyclerView.Adapter<SnippetVariablesAdapter.VariableHolder>() {

    private val variables = ArrayList<String>()

    class VariableHolder(val binding: SnippetVariableHolderBinding) : RecyclerView.ViewHolder(binding.rootView)

    // A name used twice in the script is listed once.
    fun setVariables(names: List<String>) {
        variables.clear()
        variables.addAll(names.distinct())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariableHolder =
        VariableHolder(SnippetVariableHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VariableHolder, position: Int) {
        val name = variables[position]
        holder.binding.snippetVariable.text = name
        holder.binding.rootView.setOnClickListener { onVariableTapped(name) }
    }

    override fun getItemCount(): Int = variables.size
}
