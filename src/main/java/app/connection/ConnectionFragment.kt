/*
 * Shows the details of one past connection from the history list and lets the user reconnect to
 * it, add it as a host, or delete it. The host arrives as a parcelable argument and is kept in
 * currentUsedHost. onViewCreated fills each detail row directly from that host and also through
 * LiveData observers on HistoryItemViewModel. Reconnecting spins the menu icon and locks the add
 * and delete items, then queues a terminal session whose index replaces connectionId. Event-bus
 * callbacks, delivered only between onStart and onStop, match that index to refresh the model,
 * unlock the menu and pop this screen once connected.
 */
package app.connection

import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.core.util.component1
import androidx.core.util.component2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.talmelio.ui.ActionModeEvent

import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.history.HistoryItemViewModel
import com.server.auditor.ssh.client.models.UsedHost
import com.server.auditor.ssh.client.models.properties.ConnectionProperties
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.ui.base.BaseFragment
import app.ui.binding.HistoryDetailsBinding
import org.greenrobot.eventbus.Subscribe
import app.view.common.ItemTypeProvider
import connection.ConnectionType
import app.terminal.session.TerminalSessionConfig
import app.ui.AppNetworkUtils
import app.ui.ServiceHolder

class ConnectionFragment : BaseFragment(), ItemTypeProvider {
    private var _binding: HistoryDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled on destroy;
     * any read outside that window throws instead of touching a dead view.
     */
    private val binding: HistoryDetailsBinding
        get() = _binding ?: throw IllegalStateException()

    private lateinit var reconnectRotation: Animation
    private lateinit var historyItemViewModel: HistoryItemViewModel
    private lateinit var currentUsedHost: UsedHost
    private var connectionId: Long = 0
    private var reconnectButton: ImageView? = null
    private var addToHostItem: MenuItem? = null
    private var deleteItem: MenuItem? = null

    /**
     * Yields the protocol text for the protocol row. SSH hosts with mosh enabled show the mosh
     * string and other SSH hosts show ConnectionType.ssh's toString. Telnet and local hosts show
     * their type's toString. Any other type gives null, which hides the row.
     */
    private val connectionTypeLabel: String?
        get() {
            val connectionLabel: String?
            when (currentUsedHost.type) {
                ConnectionType.ssh -> {
                    val sshProperties = currentUsedHost.safeSshProperties
                    connectionLabel =
                        if (sshProperties.isUseMosh) {
                            getString(R.string.mosh)
                        } else {
                            ConnectionType.ssh.toString()
                        }
                }

                ConnectionType.telnet, ConnectionType.local -> connectionLabel =
                    currentUsedHost.type.toString()

                else -> connectionLabel = null
            }
            return connectionLabel
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields are set only when the fragment is attached to an activity, and
        // every later method reads them without checking.
        activity?.let { activity ->
            historyItemViewModel =
                ViewModelProvider(this).get(HistoryItemViewModel::class.java)
            // The infinite repeat keeps the icon spinning until resetReconnectState or onStop
            // calls clearAnimation.
            reconnectRotation = AnimationUtils.loadAnimation(activity, R.anim.rotate_reconnect)
                .apply { repeatCount = Animation.INFINITE }
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.connection_editor_menu, menu)
        initReconnectMenuItem(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Giving the reconnect item a custom action view means taps reach the ImageView's listener
     * rather than onOptionsItemSelected, which is why that method has no reconnect branch. The
     * item's own icon is copied into the view so it looks unchanged.
     */
    private fun initReconnectMenuItem(menu: Menu) {
        val reconnectMenuItem = menu.findItem(R.id.reconnect)
        addToHostItem = menu.findItem(R.id.add_to_host)
        deleteItem = menu.findItem(R.id.delete)
        reconnectMenuItem.setActionView(R.layout.reconnect_image_view)
        val view = reconnectMenuItem.actionView as ImageView
        reconnectButton = view
        view.setImageDrawable(reconnectMenuItem.icon)
        view.setOnClickListener { startReconnect(it) }
    }

    /**
     * Removing the click listener stops a second reconnect while one is running. The add and
     * delete items stay disabled until resetReconnectState or onStop turns them back on.
     */
    private fun startReconnect(view: View) {
        view.startAnimation(reconnectRotation)
        reconnectButton?.setOnClickListener(null)
        addToHostItem?.isEnabled = false
        deleteItem?.isEnabled = false
        startTerminalSession()
    }

    /**
     * Returns a string resource id, which acts as this screen's type key for ItemTypeProvider.
     */
    override fun getItemViewType(): Int {
        return R.string.connect_to
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // currentUsedHost is set only if the argument exists. newInstance always stores it, and
        // every later use of the field depends on that.
        arguments?.getParcelable<UsedHost>(CONNECTION_BUNDLE)?.let {
            currentUsedHost = it
            connectionId = currentUsedHost.id
        }
        _binding = HistoryDetailsBinding.inflate(inflater, container, false)
        // Posts ActionModeEvent(false) when the view is created. onDestroyView posts the matching
        // true.
        ServiceHolder.getService().post(ActionModeEvent(false))
        return wrapContentView(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        ServiceHolder.getService().post(ActionModeEvent(true))
    }

    @Subscribe
    fun onHistoryUpdated(ignore: HistoryUpdatedEvent) {
        // If no active connection is registered under connectionId, the event is ignored.
        // Otherwise any status other than connecting ends the reconnect spin, and the model is
        // refreshed from that connection.
        val activeConnection = SessionManager.getInstance()
            .getActiveConnection(connectionId.toInt())
        activeConnection?.let { activeConnection ->
            if (activeConnection.connectionStatus != ConnectionStatus.connecting) {
                resetReconnectState()
            }
            historyItemViewModel.update(
                TermiusApplication.getAppContext(),
                activeConnection
            )
        }
    }

    private fun resetReconnectState() {
        reconnectButton?.let {
            it.clearAnimation()
            // Puts back the listener that startReconnect removed, so the icon can be tapped again.
            it.setOnClickListener { v -> startReconnect(v) }
        }
        addToHostItem?.isEnabled = true
        deleteItem?.isEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_to_host -> return onAddToHostSelected()
            R.id.delete -> return onDeleteHostSelected()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onAddToHostSelected(): Boolean {
        // Records HISTORY as the origin, then sends result code 0 with no data to the
        // ResultReceiver given to newInstance; the receiver's owner decides what happens next.
        Analytics.getInstance().trackAddToHostOpened(AvoEvents.HostCreationOrigin.HISTORY)
        val resultReceiver = requireArguments().getParcelable<ResultReceiver>(RESULT_RECEIVER_BUNDLE)
        resultReceiver?.send(0, null)
        return true
    }

    private fun onDeleteHostSelected(): Boolean {
        // Consumes the click; the confirmation and any removal are left to HistoryUtils.
        HistoryUtils.showRemoveConfirmation(this, currentUsedHost)
        return true
    }

    @Subscribe
    fun onSessionConnected(event: TerminalSessionConfig) {
        // Reacts only to the session whose index equals connectionId. The > 0 guard skips a
        // fragment whose id is still 0. For example, a history entry with id 7 whose reconnect got
        // session index 3 now has connectionId 3, so only an event with index 3 matches.
        if (this.connectionId > 0 && this.connectionId == event.index.toLong()) {
            val activeConnection = SessionManager.getInstance()
                .getActiveConnection(connectionId.toInt())
            activeConnection?.let { activeConnection ->
                if (activeConnection.connectionStatus != ConnectionStatus.connecting) {
                    resetReconnectState()
                }
                historyItemViewModel.update(
                    TermiusApplication.getAppContext(),
                    activeConnection
                )
            }
            // Leaves this details screen once the session it started has connected; the back stack
            // popped is the activity's fragment manager's, not the child one.
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits both @Subscribe handlers to
        // the time the fragment is started.
        ServiceHolder.getService().register(this)
    }

    override fun onStop() {
        ServiceHolder.getService().unregister(this)
        // Clears any reconnect in progress in the UI when leaving the screen, the same as
        // resetReconnectState, so the icon is usable again on return.
        reconnectButton?.let {
            it.setOnClickListener { v -> startReconnect(v) }
            it.clearAnimation()
        }
        addToHostItem?.isEnabled = true
        deleteItem?.isEnabled = true
        super.onStop()
    }

    private fun startTerminalSession() {
        // The callback receives the new session's index and hands it to onSessionStarted.
        TerminalConnectionManager.enqueueStartTerminalSession(currentUsedHost) { index ->
            onSessionStarted(index)
        }
    }

    private fun onSessionStarted(index: Int) {
        historyItemViewModel.update(
            TermiusApplication.getAppContext(),
            SessionManager.getInstance().getActiveConnection(index)
        )
        // Stored after the model update so that onHistoryUpdated and onSessionConnected from now
        // on look up this new session instead of the history entry's id.
        connectionId = index.toLong()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        historyItemViewModel.update(
            TermiusApplication.getAppContext(),
            currentUsedHost
        )
        // Rebuilds the stored variables as one name=value line per pair; for example, pairs (A,1)
        // and (B,2) become "A=1\nB=2". The string is posted only when at least one pair was
        // parsed, and an empty setting posts null so the observer hides the row.
        if (!TextUtils.isEmpty(currentUsedHost.safeSshProperties.environmentVariables)) {
            val stringBuilder = StringBuilder()
            for ((name, value) in EnvironmentVariablesEditorLayout.parseVariables(
                currentUsedHost.safeSshProperties.environmentVariables
            )) {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append("\n")
                }
                stringBuilder.append(name).append("=").append(value)
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                historyItemViewModel.environmentVariable.postValue(stringBuilder.toString())
            }
        } else {
            historyItemViewModel.environmentVariable.postValue(null)
        }
        // Only one of the two values is set for each type. SSH and telnet set the remote
        // properties, which feed the port, user, password and proxy rows. Local sets only the
        // local properties, which feed the path row. Any other type leaves both null, hiding all
        // of those rows.
        val connectionProperties: ConnectionProperties?
        val properties: ConnectionRemoteProperties?
        properties = when (currentUsedHost.type) {
            ConnectionType.ssh -> {
                connectionProperties = null
                currentUsedHost.sshProperties
            }

            ConnectionType.telnet -> {
                connectionProperties = null
                currentUsedHost.telnetProperties
            }

            ConnectionType.local -> {
                connectionProperties = currentUsedHost.localProperties
                null
            }

            else -> {
                connectionProperties = null
                null
            }
        }
        if (connectionProperties == null) {
            binding.localPropertiesPathLayout.visibility = View.GONE
        } else {
            binding.localPropertiesPathLayout.visibility = View.VISIBLE
            binding.localPropertiesPathValue.text = connectionProperties.localPath
        }
        // Decided from safeSshProperties whatever the connection type, so the mosh row follows
        // that flag even for non-SSH hosts.
        if (currentUsedHost.safeSshProperties.isUseMosh) {
            binding.moshCommandLayout.visibility = View.VISIBLE
            binding.moshCommandValue.text = currentUsedHost.safeSshProperties.moshServerCommand
        } else {
            binding.moshCommandLayout.visibility = View.GONE
        }
        // Observers are tied to viewLifecycleOwner so they stop with the view, before the binding
        // getter would throw. A null or empty value hides the matching row.
        historyItemViewModel.environmentVariable
            .observe(viewLifecycleOwner, Observer<String?> { environmentVariables: String? ->
                if (environmentVariables == null || environmentVariables.isEmpty()) {
                    binding.environmentVariablesLayout.visibility = View.GONE
                } else {
                    binding.environmentVariablesLayout.visibility = View.VISIBLE
                    binding.environmentVariablesValue.text = environmentVariables
                }
            })
        historyItemViewModel.alias
            .observe(viewLifecycleOwner, Observer { alias: CharSequence? ->
                binding.aliasValue.text = alias
            })
        historyItemViewModel.errorMessage
            .observe(viewLifecycleOwner, Observer<String?> { errorMessage: String? ->
                if (errorMessage == null || errorMessage.isEmpty()) {
                    binding.errorMessageLayout.visibility = View.GONE
                } else {
                    binding.errorMessageLayout.visibility = View.VISIBLE
                    binding.errorMessageValue.text = errorMessage
                }
            })
        historyItemViewModel.status
            .observe(viewLifecycleOwner, Observer { status: String? ->
                binding.statusValue.text = status
            })
        historyItemViewModel.connectionTime.observe(viewLifecycleOwner, Observer<String?> {
            if (it == null || it.isEmpty()) {
                binding.connectionTimeLayout.visibility = View.GONE
            } else {
                binding.connectionTimeLayout.visibility = View.VISIBLE
                binding.connectionTimeValue.text = it
            }
        })
        historyItemViewModel.relativeDate.observe(viewLifecycleOwner, Observer<String?> {
            if (it == null || it.isEmpty()) {
                binding.relativeDateLayout.visibility = View.GONE
            } else {
                binding.relativeDateLayout.visibility = View.VISIBLE
                binding.relativeDateValue.text = it
            }
        })
        // The address row is always hidden for local connections, and for remote ones when the
        // host string is empty.
        if (currentUsedHost.type != ConnectionType.local) {
            if (!TextUtils.isEmpty(currentUsedHost.host)) {
                binding.hostAddressLayout.visibility = View.VISIBLE
                binding.hostAddressValue.text = currentUsedHost.host
            } else {
                binding.hostAddressLayout.visibility = View.GONE
            }
        } else {
            binding.hostAddressLayout.visibility = View.GONE
        }
        val connectionLabel = connectionTypeLabel
        if (connectionLabel == null || connectionLabel.isEmpty()) {
            binding.protocolNameLayout.visibility = View.GONE
        } else {
            binding.protocolNameLayout.visibility = View.VISIBLE
            binding.protocolNameValue.text = connectionLabel
        }
        if (properties != null) {
            binding.portLayout.visibility = View.VISIBLE
            // portOrDefaultValue fills in a value even when no port was saved, so the port row is
            // shown for every SSH or telnet host.
            binding.portValue.text = properties.portOrDefaultValue.toString()
            if (properties.user?.isNotEmpty() == true) {
                binding.usernameLayout.visibility = View.VISIBLE
                binding.usernameValue.text = properties.user
            } else {
                binding.usernameLayout.visibility = View.GONE
            }
            if (properties.password?.isNotEmpty() == true) {
                binding.passwordLayout.visibility = View.VISIBLE
                // Only the result of maskPassword is put on screen, never the raw password.
                binding.passwordMutatedValue.text = AppNetworkUtils
                    .maskPassword(properties.password)
            } else {
                binding.passwordLayout.visibility = View.GONE
            }
            // Only SSH properties can carry a proxy, so the safe cast leaves the proxy row hidden
            // for telnet.
            val proxy = (properties as? SshProperties)?.proxy
            if (proxy != null) {
                binding.proxyLayout.visibility = View.VISIBLE
                binding.proxyValue.text = proxy.toString()
            } else {
                binding.proxyLayout.visibility = View.GONE
            }
        } else {
            binding.portLayout.visibility = View.GONE
            binding.usernameLayout.visibility = View.GONE
            binding.passwordLayout.visibility = View.GONE
            binding.proxyLayout.visibility = View.GONE
        }
    }

    companion object {
        private const val CONNECTION_BUNDLE = "connection_bundle"
        /**
         * Public, unlike the connection key, so code outside this class can read the receiver
         * under the same key.
         */
        const val RESULT_RECEIVER_BUNDLE = "result_receiver_bundle"

        /**
         * The required way to create this fragment, because onCreateView reads the host and
         * onAddToHostSelected reads the receiver from these arguments.
         */
        fun newInstance(usedHost: UsedHost, resultReceiver: ResultReceiver): Fragment {
            val fragment = ConnectionFragment()
            return attachArguments(fragment, usedHost, resultReceiver)
        }

        /**
         * Takes a nullable receiver, and a null one makes onAddToHostSelected send nothing.
         */
        private fun attachArguments(
            fragment: Fragment,
            usedHost: UsedHost,
            resultReceiver: ResultReceiver?
        ): Fragment {
            val args = Bundle()
            args.putParcelable(CONNECTION_BUNDLE, usedHost)
            args.putParcelable(RESULT_RECEIVER_BUNDLE, resultReceiver)
            fragment.arguments = args
            return fragment
        }
    }
}
