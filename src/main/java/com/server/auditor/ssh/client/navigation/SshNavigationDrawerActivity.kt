package com.server.auditor.ssh.client.navigation

import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import com.valmenex.termius.libtermius.wrappers.SessionManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.connection.HistoryFragment
import app.portforwarding.PortForwardingController
import app.portforwarding.PortForwardingFragment
import app.di.ServiceLocator
import android.widget.Toast
import app.snippets.ConnectionsFragment
import app.snippets.ToolbarBinding
import app.ui.AppShortcuts
import app.ui.base.ViewCallback
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import quickconnect.QuickConnectFragment
import app.connection.HostHistoryActions
import app.groups.GroupsFragment
import app.settings.prefs.PreferencesHostFragment
import androidx.activity.result.contract.ActivityResultContracts
import app.identity.dialogs.KeychainListFragment
import app.ui.binding.DrawerMainBinding
import app.view.common.ConnectionActionListener
import com.server.auditor.ssh.client.models.UsedHost
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import navargs.RegistrationFlowArgs
import com.server.auditor.ssh.client.widget.PremiumMenuHeader
import com.server.auditor.ssh.client.widget.SeverityDotDrawable
import com.server.auditor.ssh.client.widget.TeamMenuHeader
import com.server.auditor.ssh.client.widget.TeamOnlineWidget
import java.util.Locale
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.models.UserType
import kotlinx.coroutines.launch

/**
 * The main screen: a drawer whose navigation views switch the app's sections, each shown in
 * content_frame.
 */
class SshNavigationDrawerActivity : TransparentStatusBarActivity(), LifecycleObserver {

    private lateinit var binding: DrawerMainBinding

    // The login flow the settings' account row and the no-account header start; the row and the
    // header show the new state when they resume.
    @JvmField
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screens that act through the activity (sections, quick connect, a History entry) get its actions as they attach, those a rebuild restores too.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is HistoryFragment -> historyFragment(fragment)
                is ConnectionsFragment -> connectionsFragment(fragment)
                is PortForwardingFragment -> portForwardingFragment(fragment)
                is app.pathview.SnippetsFragment -> snippetsFragment(fragment)
                is QuickConnectFragment -> fragment.setListener(object : QuickConnectFragment.ConnectionListener {
                    override fun onConnectionSelected(connection: Connection) {}
                    override fun onSessionStarted(session: Int, connection: Connection) {
                        supportFragmentManager.popBackStack()
                    }
                })
                is app.connection.ConnectionFragment -> fragment.arguments?.putParcelable(app.connection.ConnectionFragment.RESULT_RECEIVER_BUNDLE, addToHosts)
                // A picker or editor a rebuild restores has lost its opener's actions: it closes, and its opener shows again as it was.
                is com.server.auditor.ssh.client.fragments.snippets.SnippetDefaultHostsFragment, is app.identity.dialogs.KeySelectFragment, is app.identity.dialogs.IdentitySelectFragment,
                is app.tags.TagManagerFragment, is ui.proxy.ProxyEditFragment, is com.server.auditor.ssh.client.fragments.evariables.CreateVariableFragment,
                is app.tags.ItemPickerFragment, is app.groups.GroupSelectorFragment, is app.tags.TerminalStyleFragment, is snippetpicker.SnippetSelectionFragment,
                is fragments.ChainingHostsFragment ->
                    if (lifecycle.currentState == Lifecycle.State.INITIALIZED) supportFragmentManager.popBackStack()
            }
        }
        super.onCreate(savedInstanceState)
        binding = DrawerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The session service holds the terminal, SFTP and port-forwarding sessions.
        SessionManager.getInstance().bindService(this)
        setSupportActionBar(binding.toolbar)
        // A screen opened over the section that names itself (ItemTypeProvider) shows its title;
        // Back to the section shows the section's title again.
        supportFragmentManager.addOnBackStackChangedListener(::showScreenTitle)
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        // The toggle's arrow carries the notification severity dot.
        toggle.drawerArrowDrawable = SeverityDotDrawable(this)
        severityDot = toggle.drawerArrowDrawable as SeverityDotDrawable
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                (binding.navView.getHeaderView(0) as? NoAccountMenuHeader)?.restartAnimation()
            }
        })
        binding.navView.setNavigationItemSelectedListener(::onSectionSelected)
        binding.navViewBottom.setNavigationItemSelectedListener(::onSectionSelected)
        // Runs updateBottomNavigationViewVisibility on every resume through the generated adapter.
        lifecycle.addObserver(this)
        // the dot type of the account's in-app messages, on the header's bell and the toggle.
        app.di.ServiceLocator2.notificationsInteractor.observeInAppMessages().observe(this) { showDotType(it.dotType) }
        val section = savedInstanceState?.getInt(KEY_SECTION) ?: R.id.section_hosts
        // A rebuilt screen keeps the screens its saved state restored (an open editor with its text).
        (binding.navView.menu.findItem(section) ?: binding.navViewBottom.menu.findItem(section))
            ?.let { showSection(it, replace = savedInstanceState == null) }
        if (savedInstanceState == null) connectShortcutHost(intent)
        else showScreenTitle()
        // the end of the account's trial or plan, as its last account refresh stored it, opens
        // its screen (once the user decided, the trial promo is marked shown and it no longer does).
        app.soldezo.ExpiredScreenTypeStore(app.di.ServiceLocator2.syncRepository).observeExpiredScreenType().observe(this) {
            handleExpiredSubscription(
                this, it, app.soldezo.TrialPromoStore(TermiusStorage.getInstance().insensitiveKeyValueRepository)
            )
        }
        // Back goes to the section first: the SFTP pane shown goes up a folder while it can, the
        // snippets list and the port-forwarding rules close an open search, the snippets list
        // leaves an open package; each says true when Back is left to the activity.
        onBackPressedDispatcher.addCallback(this) {
            // An open drawer closes, the section left as it was (no view has focus for the drawer's own key handling).
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) return@addCallback binding.drawerLayout.closeDrawer(GravityCompat.START)
            val letGo = when (val section = supportFragmentManager.findFragmentById(R.id.content_frame)) {
                is SftpFragment -> section.onBackPressed()
                is app.pathview.SnippetsFragment -> section.onBackPressed()
                is PortForwardingFragment -> section.handleBackPressed()
                else -> true
            }
            if (letGo) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        connectShortcutHost(intent)
    }

    /**
     * A launcher shortcut of [AppShortcuts] names its host; the host is connected once the session
     * service is bound and the app is unlocked.
     */
    private fun connectShortcutHost(intent: Intent?) {
        if (intent?.action != "android.intent.action.CONNECT_HOST") return
        val hostId = intent.getLongExtra("shortcut_connection_id", -1L)
        SessionManager.getInstance().enqueueIntentHandler {
            ServiceLocator.getInstance().hostDBRepository.loadHost(hostId)
                ?.let { TerminalConnectionManager.enqueueStartTerminalSession(it) }
        }
    }

    // Each drawer menu checks again, after onCreate, the item its own state last held (showSection
    // checks items directly, so the menu without the section shown keeps its old one): the section's is.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        checkSection()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SECTION, currentSection)
    }

    override fun onResume() {
        super.onResume()
        // Signing in or out happens on other screens, so the header follows the stored account
        // state each time the drawer screen comes back.
        showAccountHeader()
        // The launcher shortcuts follow the hosts' use counts and the app lock.
        AppShortcuts.publishShortcuts(this)
    }

    /**
     * Puts the header that matches the stored account at the top of the drawer: the no-account
     * header without an account, the team header for a team member, the account header otherwise.
     */
    private fun showAccountHeader() {
        val storage = TermiusStorage.getInstance()
        val email = storage.apiKey?.username
        val teamName = storage.teamName
        val header: View = when {
            email == null -> NoAccountMenuHeader(this).apply {
                hideNotificationItems()
                setOnClickListener { openRegistrationFlow() }
            }
            teamName != null -> TeamMenuHeader(this).apply {
                setTeamName(String(teamName, Charsets.UTF_8))
                setEmail(email)
                setAvatar(avatarIndex(email), firstLetter(email))
                setOnBellClickListener { showNotifications() }
                setOnClickListener { openAccount() }
                // the team's name opens the team's members and invitations.
                findViewById<View>(R.id.team_name).setOnClickListener { openTeamPresence() }
            }
            else -> PremiumMenuHeader(this).apply {
                setEmail(email)
                setAvatarLetter(avatarIndex(email), firstLetter(email))
                setLoadingIndicatorVisible(false)
                setProBadgeVisible(false)
                setStarterBadgeVisible(false)
                setTrialBadgeVisible(false)
                setSmallUpgradeIconVisible(false)
                setOnBellClickListener { showNotifications() }
                setOnClickListener { openAccount() }
                showPlanBadge(this)
            }
        }
        while (binding.navView.headerCount > 0) {
            binding.navView.removeHeaderView(binding.navView.getHeaderView(0))
        }
        binding.navView.addHeaderView(header)
        // the account's in-app messages are loaded again (none without an account), once the
        // screen shows: the messages it routes (the survey) open only over a shown section.
        val interactor = app.di.ServiceLocator2.notificationsInteractor
        showDotType(interactor.observeInAppMessages().value?.dotType ?: "")
        binding.root.post { interactor.refresh() }
    }

    private lateinit var severityDot: SeverityDotDrawable

    /** The bell of the header (which it shows) and the drawer toggle take the messages' dot type. */
    private fun showDotType(dotType: String) {
        when (val header = binding.navView.getHeaderView(0)) {
            is PremiumMenuHeader -> header.setNotificationDotType(dotType)
            is TeamMenuHeader -> header.setNotificationDot(dotType)
        }
        severityDot.setSeverity(dotType)
    }

    /** The notifications list over the section; back returns to it. */
    private fun showNotifications() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, NotificationsScreen())
            .addToBackStack(null)
            .commit()
    }

    /**
     * the account header's plan badge, from the account's user type as its last refresh stored
     * it: Starter (a free account, or one whose trial or Pro plan ended) and a running trial show the
     * upgrade icon too (the account screen the header opens offers the plans); Pro for the plans
     * that include it.
     */
    private fun showPlanBadge(header: PremiumMenuHeader) = lifecycleScope.launch {
        val storage = TermiusStorage.getInstance()
        val type = app.account.AccountUserTypeRepository(
            storage,
            app.di.ServiceLocator2.syncRepository,
            app.soldezo.TrialPromoStore(storage.insensitiveKeyValueRepository),
            com.server.auditor.ssh.client.interactors.BulkAccountAccessInteractor(app.di.ServiceLocator2.syncRepository)
        ).fetchUserType()
        val expired = when (type) {
            is UserType.ProTrial -> type.isExpired
            is UserType.Pro -> type.isExpired
            else -> false
        }
        val starter = type is UserType.Starter || expired
        val trial = type is UserType.ProTrial && !expired
        header.setStarterBadgeVisible(starter)
        header.setTrialBadgeVisible(trial)
        header.setProBadgeVisible(!starter && !trial && type != UserType.Undefined)
        header.setSmallUpgradeIconVisible(starter || trial)
    }

    /** The header's "Sign in or create an account": the sign-up chooser, from which sign-in is one tap. */
    private fun openRegistrationFlow() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        loginLauncher.launch(
            Intent(this, LoginActivity::class.java)
                .setAction("registrationFlowAction")
                .putExtras(RegistrationFlowArgs.Builder(0, true, true).build().toBundle())
        )
    }

    /** The header of a signed-in account: the account screen, as the settings' account row opens it. */
    private fun openAccount() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        startActivity(
            Intent(this, FragmentNavigationContainerActivity::class.java)
                .setAction(FragmentNavigationContainerActivity.ACCOUNT_FLOW_ACTION)
        )
    }

    /** The team's members, and inviting colleagues for its owner. */
    private fun openTeamPresence() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        startActivity(
            Intent(this, FragmentNavigationContainerActivity::class.java)
                .setAction(FragmentNavigationContainerActivity.TEAM_PRESENCE_FLOW_ACTION)
        )
    }

    /** The generic avatar of an account without a picture: the same email always gets the same one. */
    private fun avatarIndex(email: String): Int =
        Math.abs(email.length % TeamOnlineWidget.getAvatarResIds().size)

    private fun firstLetter(email: String): String =
        email.take(1).uppercase(Locale.ROOT)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateBottomNavigationViewVisibility() {
        // Phones navigate from the bottom bar too; tablets keep the drawer only.
        binding.bottomAppBar.isVisible = !resources.getBoolean(R.bool.isTablet)
    }

    private var currentSection = 0

    /** The selection bar a section opened: it ends when its section is replaced. */
    private var selectionBar: androidx.appcompat.view.ActionMode? = null

    override fun onSupportActionModeStarted(mode: androidx.appcompat.view.ActionMode) {
        super.onSupportActionModeStarted(mode)
        selectionBar = mode
    }

    override fun onSupportActionModeFinished(mode: androidx.appcompat.view.ActionMode) {
        super.onSupportActionModeFinished(mode)
        if (selectionBar === mode) selectionBar = null
    }

    private fun onSectionSelected(item: MenuItem): Boolean {
        showSection(item)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    private fun showSection(item: MenuItem, replace: Boolean = true) {
        // The screens opened over the section shown (editors, sub-screens) go with it, so Back
        // does not bring them back over the new one.
        if (replace) supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        currentSection = item.itemId
        checkSection()
        supportActionBar?.title = item.title
        selectionBar?.finish()
        if (!replace) return
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = sectionFragment(item.itemId)
        if (fragment != null) {
            transaction.replace(R.id.content_frame, fragment)
        } else {
            supportFragmentManager.findFragmentById(R.id.content_frame)?.let(transaction::remove)
        }
        transaction.commit()
    }

    private fun showScreenTitle() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            supportActionBar?.title = (binding.navView.menu.findItem(currentSection) ?: binding.navViewBottom.menu.findItem(currentSection))?.title
        } else {
            app.toolbar.ActionBarTitleUpdater(supportActionBar).updateTitle(supportFragmentManager.findFragmentById(R.id.content_frame) as? app.view.common.ItemTypeProvider)
        }
    }

    /** The section shown is the one item checked, of both menus (Settings and Help are in the bottom one). */
    private fun checkSection() {
        for (menu in listOf(binding.navView.menu, binding.navViewBottom.menu)) menu.forEach { it.isChecked = it.itemId == currentSection }
    }

    /** The fragment of a section, or null while the section's screen is not built. */
    private fun sectionFragment(itemId: Int): Fragment? = when (itemId) {
        R.id.section_hosts -> GroupsFragment()
        R.id.section_keychain -> KeychainListFragment()
        R.id.section_history -> HistoryFragment()
        R.id.section_sftp -> SftpFragment()
        R.id.section_terminals -> ConnectionsFragment()
        R.id.section_port_forwarding -> PortForwardingFragment()
        R.id.section_snippets -> app.pathview.SnippetsFragment()
        R.id.section_settings -> PreferencesHostFragment()
        R.id.section_help -> com.server.auditor.ssh.client.help.ProductBoardWebViewScreen()
        else -> null
    }

    private companion object {
        const val KEY_SECTION = "section"
    }

    // connection history. A row's tap (onHostUsed) opens the entry's detail screen
    // (app.connection.ConnectionFragment), whose "add to hosts" opens the host editor.
    private val historyActions = object : ConnectionActionListener {
        override fun onConnectionOpened(connection: Connection) {}
        override fun onConnectionClosed(connection: Connection) {}
        override fun onHostUsed(Host: UsedHost) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, app.connection.ConnectionFragment.newInstance(Host, addToHosts))
                .addToBackStack(null)
                .commit()
        }
    }

    // An entry's detail, a rebuilt one too, tells this activity of its "add to hosts".
    private val addToHosts = object : android.os.ResultReceiver(android.os.Handler(android.os.Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, app.editor.HostEditorFragment.newHost(null))
                .addToBackStack(null)
                .commit()
        }
    }

    private fun historyFragment(fragment: HistoryFragment) = fragment.apply {
        setCallback(HostHistoryActions(this@SshNavigationDrawerActivity, historyActions, object : HostHistoryActions.Callback {}))
    }

    // the open terminal connections. A row opens its terminal; the selection's actions
    // connect again, duplicate (a new session on a copy) or close; "add to hosts" waits for the
    // host editor. The quick-connect line above the list opens quick connect.
    private val connectionActions = object : ToolbarBinding {
        override fun openConnection(connection: Connection, sessionId: Long) {
            TerminalConnectionManager.openActiveTerminalSession(this@SshNavigationDrawerActivity, sessionId.toInt())
        }

        override fun connect(connection: Connection) {
            TerminalConnectionManager.enqueueStartTerminalSession(connection)
        }

        override fun duplicate(connection: Connection) {
            TerminalConnectionManager.enqueueStartTerminalSession(connection.cloneConnection().apply { setUUID(null) })
        }

        override fun addToHost(connection: Connection) {}

        override fun deleteConnections(ids: LongArray, closeSessions: Boolean) {
            if (closeSessions) ids.forEach { SessionManager.getInstance().disconnectTerminalSession(it.toInt()) }
        }
    }

    // the snippets list. Its edit action opens the snippet's editor over the section; deleted
    // items go to the server with a sync, as the other lists' deletes do (the list reloads itself).
    private fun snippetsFragment(fragment: app.pathview.SnippetsFragment) = fragment.apply {
        setListener(object : app.pathview.SnippetsActionListener {
            override fun onItemsDeleted() = ServiceLocator.getInstance().syncServiceHelper.startFullSync()

            override fun onSyncTarget(snippetId: Long) {
                val snippet = app.di.ServiceLocator.getInstance().snippetDbAdapter.getItemByLocalId(snippetId)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, com.server.auditor.ssh.client.fragments.snippets.SnippetEditorScreen.newInstance(snippet, null, null, false, false))
                    .addToBackStack(null)
                    .commit()
            }
        })
    }

    private fun connectionsFragment(fragment: ConnectionsFragment) = fragment.apply {
        setConnectionActions(connectionActions)
        setQuickConnectListener(object : ViewCallback {
            override fun onViewReady(viewRoot: View?) = showQuickConnect()

            // A serial connection would start here; no screen of the app sets one up.
            override fun onRefresh() {}
        })
    }

    /** Quick connect over the section; a session it starts brings the section back. */
    private fun showQuickConnect() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, QuickConnectFragment())
            .addToBackStack(null)
            .commit()
    }

    // the port-forwarding rules. A row's tap starts its rule through the connect flow, its
    // close button stops it; what the controller has to tell shows as a toast.
    private fun portForwardingFragment(fragment: PortForwardingFragment) = fragment.also {
        val listener = object : PortForwardingController.PortForwardingListener {
            override fun onRefresh() = fragment.reloadItems()
            override fun showMessage(message: String) {
                Toast.makeText(this@SshNavigationDrawerActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
        fragment.setCallback(object : PortForwardingController(this, listener, ServiceLocator.getInstance().pfRulesDbAdapter) {})
    }

    // terminal area: work handed to the activity once the session service is bound and the app
    // is unlocked (SessionManager.enqueueIntentHandler)
    fun interface IntentHandler {
        fun handleIntent()
    }

    // terminal area: what a hotkey did, told to the user
    class HotkeysMessageEvent(val message: String)
}
