/*
 * The fragment renders what the presenter decides. The presenter builds the screen through
 * showInitialState and addInvitationItem, and drives the send button, editing, adding and back
 * while a send runs. Each row reports email and role edits back to the presenter, together with
 * the same TeamMemberInvitation object the row was built from. The view keeps the inflated rows in
 * rows, which updateInviteCount and setEditEnabled walk. It also keeps a backEnabled flag that
 * both back paths read. The four outcomes navigate through TeamPresenceInviteColleaguesDirections.
 */
package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import app.ui.binding.TeamMemberInviteSectionBinding
import app.ui.binding.TeamPresenceInviteColleaguesBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.team.TeamPresenceInviteColleaguesView
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import com.server.auditor.ssh.client.presenters.team.TeamPresenceInviteColleaguesPresenter
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberRole
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Inviting colleagues to the team (in no file; written from its binding and the presenter's
 * commands): a row a colleague, with the email and the role (editor or member); typing into the
 * last row adds another. Send invites each colleague on the server; what follows is the
 * invitations sent, the promotion to move data into the team vault, or an error screen.
 */
class TeamPresenceInviteColleaguesScreen : MvpAppCompatFragment(), TeamPresenceInviteColleaguesView {

    private val presenter by moxyPresenter {
        // The flag is read from the fragment's arguments when the presenter is created.
        // requireArguments throws if the fragment has no arguments, and a missing key reads as
        // false.
        TeamPresenceInviteColleaguesPresenter(requireArguments().getBoolean("isNeedShowTalmeLioPromotion"))
    }

    private var binding: TeamPresenceInviteColleaguesBinding? = null
    /**
     * Row bindings, in the order they were added to the flow.
     */
    private val rows = mutableListOf<TeamMemberInviteSectionBinding>()
    /**
     * Starts true and changes only through setBackEnabled. While it is false, the back callback
     * still consumes the key but does nothing.
     */
    private var backEnabled = true

    /** The roles a colleague is invited with, as the row's list offers them. */
    private val roles = listOf(TeamMemberRole.EDITOR, TeamMemberRole.MEMBER)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TeamPresenceInviteColleaguesBinding.inflate(inflater, container, false)
        this.binding = binding
        // The old rows belong to the destroyed hierarchy, so the list starts empty for each new
        // view.
        rows.clear()
        // Bound to viewLifecycleOwner, so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (backEnabled) findNavController().popBackStack()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showInitialState() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.team_invite_title)
        binding.actionBar.actionBarBackButton.setOnClickListener { if (backEnabled) findNavController().popBackStack() }
        binding.description.setText(R.string.team_invite_description)
        binding.addAnotherEmailButton.setText(R.string.team_invite_add_another_email)
        binding.addAnotherEmailButton.setOnClickListener { presenter.addEmptyInvitationIfIdle() }
        binding.sendInvitesButton.setOnClickListener { presenter.dispatchStateIfIdle() }
        binding.sendInvitesButton.setText(R.string.team_invite_send)
    }

    override fun addInvitationItem(invitation: TeamMemberInvitation) {
        val binding = binding ?: return
        // Attaching to the parent at inflation puts the row into teamMembersEmailFlow at once, so
        // rows and the flow keep the same order.
        val row = TeamMemberInviteSectionBinding.inflate(layoutInflater, binding.teamMembersEmailFlow, true)
        rows.add(row)
        row.emailInputLayout.setHint(R.string.team_invite_email_hint)
        // The stored email is set before the watcher is attached, so filling it in is not reported
        // back to the presenter as an edit.
        row.teamMemberEmailField.setText(invitation.email)
        // Each change passes the current Editable to the presenter, then asks the presenter to
        // refresh the view.
        row.teamMemberEmailField.doAfterTextChanged {
            presenter.onEmailChanged(invitation, it)
            presenter.notifyViewIfIdle()
        }
        // The labels are built from roles in the same order, so a spinner position indexes roles
        // directly.
        row.roleSpinner.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            roles.map { getString(if (it == TeamMemberRole.EDITOR) R.string.team_presence_editor_role else R.string.team_presence_member_role) }
        )
        // A role missing from roles gives indexOf -1, which coerceAtLeast raises to 0. For
        // example, such an invitation shows as editor.
        row.roleSpinner.setSelection(roles.indexOf(invitation.role).coerceAtLeast(0))
        row.roleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reports the role object itself, not the label, by looking up the position in
                // roles.
                presenter.onRoleSelected(invitation, roles[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding?.sendInvitesButton?.isEnabled = enabled
    }

    /** Send names how many colleagues it invites. */
    override fun updateInviteCount() {
        // Counts rows with non-blank email text, read from the fields rather than from the
        // invitations. For example, two filled rows and one empty row give 2, which picks the
        // plural string formatted with 2; a count of 0 falls back to the plain send label.
        val count = rows.count { !it.teamMemberEmailField.text.isNullOrBlank() }
        binding?.sendInvitesButton?.text =
            if (count == 0) getString(R.string.team_invite_send) else resources.getQuantityString(R.plurals.team_invite_send_count, count, count)
    }

    override fun setButtonState(state: ProgressButton.ProgressButtonState) {
        val button = binding?.sendInvitesButton ?: return
        // Any state other than Working puts the button back to its default look.
        if (state == ProgressButton.ProgressButtonState.Working) button.setIndeterminateButtonState() else button.setDefaultButtonState()
    }

    override fun setEditEnabled(enabled: Boolean) {
        // Affects only rows that already exist; a row added later starts enabled.
        rows.forEach {
            it.teamMemberEmailField.isEnabled = enabled
            it.roleSpinner.isEnabled = enabled
        }
    }

    override fun setAddEnabled(enabled: Boolean) {
        binding?.addAnotherEmailButton?.isEnabled = enabled
    }

    override fun setBackEnabled(enabled: Boolean) {
        // The system back callback reads the same flag each time back is pressed.
        backEnabled = enabled
        binding?.actionBar?.actionBarBackButton?.isEnabled = enabled
    }

    override fun showFailure() {
        findNavController().navigate(TeamPresenceInviteColleaguesDirections.toSetupTalmeLioInternalErrorScreen())
    }

    override fun showError() {
        findNavController().navigate(TeamPresenceInviteColleaguesDirections.toSetupTalmeLioNetworkErrorScreen())
    }

    override fun showInvitesSent(count: Int) {
        // The number of invitations sent is passed as the promotion screen's argument.
        findNavController().navigate(TeamPresenceInviteColleaguesDirections.actionToTeamPresenceSetupTalmeLioPromotionScreen(count))
    }

    override fun showNoInvitesSent() {
        // Leads to the invites-sent screen without a count.
        findNavController().navigate(TeamPresenceInviteColleaguesDirections.toTeamPresenceInvitesSentScreen())
    }
}
