package com.server.auditor.ssh.client.vaults.conflicts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.di.ServiceLocator
import app.sharing.SharingProcessor
import app.ui.binding.CopyMoveConflictBinding
import app.ui.binding.OrdinaryConflictsBinding
import app.ui.binding.PfConflictsScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.ConflictInfoItemView
import conflicts.ConflictDisplayMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The result the lists and editors reload on once a move with conflicts is done. */
private const val CONFLICTS_RESOLVED = 1001

/**
 * A move between vaults that found conflicts, as the router activity's extras give it: the
 * entities picked to move, the conflicts, the target vault (-1 for none), how credentials go
 * along and how the move was started.
 */
private class MoveRequest(arguments: Bundle) {
    val sources: List<SourceEntitiesArgData> =
        BundleCompat.getParcelableArray(arguments, "sourceData", SourceEntitiesArgData::class.java)
            .orEmpty().map { it as SourceEntitiesArgData }
    val conflicts: List<ConflictsArgData> =
        BundleCompat.getParcelableArray(arguments, "conflictsData", ConflictsArgData::class.java)
            .orEmpty().map { it as ConflictsArgData }
    val targetEncryptedWith: Long? = arguments.getLong("targetEncryptedWith", -1L).takeIf { it != -1L }
    val credentialsMode: String = arguments.getString("credentialsMode") ?: "no_credentials_sharing"
    val wayToMove: String = arguments.getString("wayToMove") ?: "context_menu"
    val ordinaryConflictsResolveMethod: String = arguments.getString("ordinaryConflictsResolveMethod") ?: "No conflicts"
}

/**
 * Lists the conflicts by kind (the mapper's icon and count wording), each kind with its entities'
 * rows.
 */
private fun showConflicts(list: LinearLayoutCompat, conflicts: List<ConflictsArgData>) {
    val inflater = LayoutInflater.from(list.context)
    for ((type, ofType) in conflicts.groupBy { it.entityType }) {
        val kind = CopyMoveConflictBinding.inflate(inflater, list, false)
        ConflictDisplayMapper.factory.iconsByModel[type]?.let { kind.kindConflictIcon.setImageResource(it) }
        ConflictDisplayMapper.factory.pluralsByModel[type]?.let {
            kind.kindConflictTitle.text = list.resources.getQuantityString(it, ofType.size, ofType.size)
        }
        for (conflict in ofType) {
            kind.listLayout.addView(ConflictInfoItemView(list.context).apply { setParameters(conflict) })
        }
        list.addView(kind.root)
    }
}

/**
 * Moves the picked entities with the chosen resolutions, then ends the step with
 * [CONFLICTS_RESOLVED] and starts a sync so the moved entities reach the server.
 */
private fun Fragment.resolve(request: MoveRequest, conflictsResolveMethod: String, pfRulesConflictsResolveMethod: String) {
    lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            SharingProcessor.processMove(
                ConflictDisplayMapper.factory.fromSourceEntities(request.sources),
                request.targetEncryptedWith,
                conflictsResolveMethod,
                pfRulesConflictsResolveMethod,
                request.credentialsMode,
                request.wayToMove
            )
        }
        ServiceLocator.getInstance().syncServiceHelper.startFullSync()
        requireActivity().setResult(CONFLICTS_RESOLVED)
        requireActivity().finish()
    }
}

/**
 * The router's step for a move whose entities are used by others that stay behind (a rule's host,
 * a host's identity): Move takes them along, Copy moves copies and leaves them, close cancels.
 */
class OrdinaryConflictsScreen : Fragment() {

    private var binding: OrdinaryConflictsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OrdinaryConflictsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val request = MoveRequest(requireArguments())
        binding.mainTitle.setText(R.string.conflicts_title)
        binding.description.setText(R.string.conflicts_ordinary_description)
        showConflicts(binding.listOfConflicts, request.conflicts)
        binding.moveButton.setOnClickListener { disable(); resolve(request, "Move", "No resolution") }
        binding.copyButton.setOnClickListener { disable(); resolve(request, "Copy", "No resolution") }
        binding.closeButton.setOnClickListener { requireActivity().finish() }
    }

    private fun disable() {
        binding?.moveButton?.isEnabled = false
        binding?.copyButton?.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/**
 * The router's step for a move that port-forwarding rules conflict with (rules of a moved host
 * that stay behind): Move takes the rules along, Remove deletes them, close cancels. The ordinary
 * conflicts are resolved as the extras say.
 */
class PfConflictsScreen : Fragment() {

    private var binding: PfConflictsScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PfConflictsScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val request = MoveRequest(requireArguments())
        binding.mainTitle.setText(R.string.conflicts_title)
        binding.description.setText(R.string.conflicts_pf_description)
        showConflicts(binding.conflictsList, request.conflicts)
        binding.moveButton.setOnClickListener { disable(); resolve(request, request.ordinaryConflictsResolveMethod, "Move") }
        binding.removeButton.setOnClickListener { disable(); resolve(request, request.ordinaryConflictsResolveMethod, "Remove") }
        binding.closeButton.setOnClickListener { requireActivity().finish() }
    }

    private fun disable() {
        binding?.moveButton?.isEnabled = false
        binding?.removeButton?.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
