package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.NavigationRouterBinding
import com.server.auditor.ssh.client.R

/**
 * Hosts a flow of screens on a navigation graph picked by the intent's action, the intent's
 * extras being the start screen's arguments. Its flows are the port-forwarding wizard
 * ([PORT_FORWARDING_WIZARD_ACTION], the graph `res/xml/port_forwarding_wizard.xml`), the rule
 * editor of an existing rule ([PORT_FORWARDING_EDIT_RULE_ACTION], that graph's createRule screen),
 * the account screen ([ACCOUNT_FLOW_ACTION], `res/xml/account_flow.xml`), the key editor of a stored key
 * ([SSH_KEY_EDIT_ACTION], `res/xml/ssh_key_editor.xml`) and the biometric key generation
 * ([BIOMETRIC_KEY_GENERATION_ACTION], `res/xml/biometric_key_generation.xml`), the biometric key editor
 * of a stored biometric key ([BIOMETRIC_KEY_EDIT_ACTION], `res/xml/biometric_key_editor.xml`) and the FIDO2 key
 * generation ([WEB_AUTHN_KEY_GENERATION_ACTION], `res/xml/web_authn_key_generation.xml`), and the team's members
 * and invitations ([TEAM_PRESENCE_FLOW_ACTION], `res/xml/team_presence_flow.xml`). A flow is hosted
 * only when the screens its user can reach are built ([graphFor]); otherwise the activity ends
 * (result cancelled), as a step to a screen no file holds would end the app.
 */
class FragmentNavigationContainerActivity : TermiusBasicActivity() {

    companion object {
        const val PORT_FORWARDING_WIZARD_ACTION = "portForwardingWizardFeature"
        const val PORT_FORWARDING_EDIT_RULE_ACTION = "portForwardingEditRule"
        const val ACCOUNT_FLOW_ACTION = "accountFlow"
        const val SSH_KEY_EDIT_ACTION = "sshKeyEdit"
        const val BIOMETRIC_KEY_GENERATION_ACTION = "biometricKeyGeneration"
        const val BIOMETRIC_KEY_EDIT_ACTION = "biometricKeyEdit"
        const val WEB_AUTHN_KEY_GENERATION_ACTION = "webAuthnKeyGeneration"
        const val TEAM_PRESENCE_FLOW_ACTION = "teamPresenceFlow"
    }

    private lateinit var binding: NavigationRouterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = NavigationRouterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (savedInstanceState != null) return
        val graph = graphFor(intent.action)
        if (graph == null) {
            finish()
            return
        }
        val host = NavHostFragment.create(graph, intent.extras)
        supportFragmentManager.beginTransaction()
            .replace(binding.navigationContainer.id, host)
            .setPrimaryNavigationFragment(host)
            .commit()
    }

    /**
     * The graph of the flow named by the action: the rule editor of an existing rule on its own
     * (`res/xml/port_forwarding_rule_editor.xml`), and the wizard: its type step, whose Skip opens
     * the rule editor, and the host selector the editor's host field opens; its Continue leads
     * through the type's steps to the rule editor.
     */
    private fun graphFor(action: String?): Int? = when (action) {
        ACCOUNT_FLOW_ACTION -> R.xml.account_flow
        PORT_FORWARDING_EDIT_RULE_ACTION -> R.xml.port_forwarding_rule_editor
        PORT_FORWARDING_WIZARD_ACTION -> R.xml.port_forwarding_wizard
        SSH_KEY_EDIT_ACTION -> R.xml.ssh_key_editor
        BIOMETRIC_KEY_GENERATION_ACTION -> R.xml.biometric_key_generation
        BIOMETRIC_KEY_EDIT_ACTION -> R.xml.biometric_key_editor
        WEB_AUTHN_KEY_GENERATION_ACTION -> R.xml.web_authn_key_generation
        TEAM_PRESENCE_FLOW_ACTION -> R.xml.team_presence_flow
        else -> null
    }
}
