/*
 * Lists which devices of each team member hold a public key for a multi-key, and lets the user
 * edit the key's username when shared hosts are editable. The caller must call setMultiKey before
 * the view is created, because onViewCreated and save read the lateinit multiKey. onViewCreated
 * shows a loading indicator and asks PublicKeysInteractor to fetch keys. The result comes back
 * through onPublicKeysLoaded, which flattens users, devices and keys into typed rows for
 * PublicKeysAdapter and wires the export and copy buttons to SnippetInteractor. save hands the
 * username to FullSyncTrigger, whose started or skipped callback closes the screen.
 */
package app.keys2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.PublicKeysInteractor
import com.server.auditor.ssh.client.interactors.SnippetInteractor
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKey
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeyDevice
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeyUser
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import app.analytics.Analytics
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.editor.SaveMenuFragment
import app.view.common.ItemTypeProvider
import app.ssh.SshMultiKeyItem
import app.teammember.FullSyncTrigger
import app.ui.DateTimeHelper
import app.ui.ThemeUtils
import app.ui.binding.MultikeyEditorBinding
import app.ui.binding.PublicKeyListUserHeaderBinding
import app.ui.binding.PublicKeyUserDeviceBinding
import logging.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import sync3.MultiKeyRepository
import sync3.PublicKeysRepository
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MultiKeyPublicKeysFragment :
    SaveMenuFragment(),
    ItemTypeProvider,
    PublicKeysInteractor.Callback,
    FullSyncTrigger.FullSyncCallback,
    SnippetInteractor.Callback {

    /**
     * Each interactor is built with this fragment as its callback, so its results come back
     * through the override methods below.
     */
    private val publicKeysInteractor: PublicKeysInteractor
    /**
     * Receives the multi-key id and the edited username from save, then reports back through
     * onFullSyncStarted or onFullSyncSkipped.
     */
    private val multiKeySyncInteractor: FullSyncTrigger
    private val snippetInteractor: SnippetInteractor
    /**
     * Created in onViewCreated, so renderPublicKeys must not run before the view exists.
     */
    private lateinit var publicKeysAdapter: PublicKeysAdapter

    private lateinit var multiKey: SshMultiKeyItem
    /**
     * Set in onCreateView; requireBinding throws IllegalStateException while it is null.
     */
    private var binding: MultikeyEditorBinding? = null

    /**
     * Read once in onCreate, then used to show the save item, choose between the editor and viewer
     * username fields, and passed on to the sync in save.
     */
    private var canSave: Boolean = false

    init {
        publicKeysInteractor = PublicKeysInteractor(
            PublicKeysRepository(
                ServiceLocator2.restApiClientFactory,
                ServiceLocator2.workerExecutor
            ),
            this
        )

        multiKeySyncInteractor = FullSyncTrigger(
            MultiKeyRepository(
                ServiceLocator.getInstance().multiKeyDbAdapter,
                ServiceLocator.getInstance().multiKeyApiAdapter
            ),
            Analytics.getInstance(),
            ServiceLocator.getInstance().syncServiceHelper,
            Dispatchers.IO,
            this
        )

        snippetInteractor = SnippetInteractor(
            ServiceLocator.getInstance().snippetDBRepository,
            Analytics.getInstance(),
            this
        )
    }

    /**
     * Must be called before onViewCreated or save, otherwise reading the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun setMultiKey(multiKey: SshMultiKeyItem) {
        this.multiKey = multiKey
    }

    /**
     * The type number of each subclass is also its RecyclerView view type, which
     * onCreateViewHolder maps to a layout: 0 header, 1 divider between users, 2 user header, 3
     * device, 4 divider inside a user, 5 user footer, 6 footer.
     */
    private sealed class PublicKeyListItem(private val type: Int) {

        /**
         * Stamped when the row is constructed; the object rows get a single value, taken when each
         * object is first initialized.
         */
        private val createdAt: Long = System.currentTimeMillis()

        fun getCreatedAt() = createdAt

        fun getType() = type

        object HeaderItem : PublicKeyListItem(0)
        object Divider : PublicKeyListItem(1)
        /**
         * status holds the number of the user's device keys that have a public key, and
         * bindUserHeader compares it with deviceCount.
         */
        class UserHeaderItem(
            private val name: String,
            private val deviceCount: Int,
            private val status: Int
        ) : PublicKeyListItem(2) {
            fun getName() = name

            fun getDeviceCount() = deviceCount

            fun getStatus() = status

            /**
             * UserHeaderItem and UserDeviceItem compare by their three fields only, not by
             * createdAt. Two rows built from the same data are equal even though their creation
             * times differ.
             */
            override fun hashCode(): Int {
                var result = name.hashCode()
                result = 31 * result + deviceCount.hashCode()
                result = 31 * result + status.hashCode()
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UserHeaderItem) return false

                if (name != other.name) return false
                if (deviceCount != other.deviceCount) return false
                if (status != other.status) return false

                return true
            }

            override fun toString(): String {
                return "UserHeader(name=$name, deviceCount=$deviceCount, status=$status)"
            }
        }

        /**
         * date is already formatted text: either the pending label or the key's UTC creation date.
         */
        class UserDeviceItem(
            private val name: String,
            private val date: String,
            private val status: Int
        ) : PublicKeyListItem(3) {
            fun getName() = name

            fun getDate() = date

            fun getStatus() = status

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UserDeviceItem) return false

                if (name != other.name) return false
                if (date != other.date) return false
                if (status != other.status) return false

                return true
            }

            override fun hashCode(): Int {
                var result = name.hashCode()
                result = 31 * result + date.hashCode()
                result = 31 * result + status.hashCode()
                return result
            }

            override fun toString(): String {
                return "UserDevice(name=$name, date=$date, status=$status)"
            }
        }

        object UserDividerItem : PublicKeyListItem(4)
        object UserFooterItem : PublicKeyListItem(5)
        object FooterItem : PublicKeyListItem(6)
    }

    /**
     * Started and skipped syncs both pop the activity's back stack once started.
     */
    override fun onFullSyncStarted() {
        // launchWhenStarted defers the pop until the fragment is at least started, so a callback
        // that arrives while it is stopped does not touch the fragment manager early.
        lifecycleScope.launchWhenStarted {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onFullSyncSkipped() {
        lifecycleScope.launchWhenStarted {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here rather than in onViewCreated, so it is already set when the options menu is
        // created.
        canSave = TermiusStorage.getInstance().isSharedHostsEditable
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // With canSave false, the save item is hidden and save can't be triggered from the menu.
        menu.findItem(R.id.save).isVisible = canSave
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MultikeyEditorBinding.inflate(inflater, container, false)

        // The binding root is passed through the superclass's wrapContentView rather than returned
        // directly.
        return wrapContentView(requireBinding().root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val username = multiKey.username

        // Editable users get a text input prefilled with the username, and others get a read-only
        // value. Either way only one of the two field groups is visible.
        if (canSave) {
            requireBinding().usernameEditorFields.isVisible = true
            requireBinding().usernameViewerFields.isVisible = false
            requireBinding().usernameInputField.setText(username)
        } else {
            requireBinding().usernameEditorFields.isVisible = false
            requireBinding().usernameViewerFields.isVisible = true
            requireBinding().usernameViewerValue.setText(username)
        }

        publicKeysAdapter = PublicKeysAdapter()
        requireBinding().keysRecycler.apply {
            adapter = publicKeysAdapter
            layoutManager = LinearLayoutManager(this@MultiKeyPublicKeysFragment.context)

            // Set explicitly so that insertions and removals animate after notifyDataSetChanged
            // refreshes the list.
            itemAnimator = DefaultItemAnimator()
        }

        // The indicator is shown before the request starts and is hidden again in
        // onPublicKeysLoaded or onPublicKeysError.
        lifecycleScope.launch {
            requireBinding().fetchingKeysIndicator.isVisible = true
            requireBinding().fetchingKeysIndicatorLabel.isVisible = true
            publicKeysInteractor.loadPublicKeys()
        }
    }

    /**
     * The text is copied with an empty label and confirmed by a short snackbar.
     */
    override fun copyToClipboard(bufferToCopy: CharSequence) {
        lifecycleScope.launchWhenStarted {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipdata = ClipData.newPlainText("", bufferToCopy)

            clipboard?.setPrimaryClip(clipdata)
            showCopiedSnackbar()
        }
    }

    override fun onPublicKeysLoaded(result: TeamPublicKeysByDevices) {
        // Interactor callbacks may arrive off the main thread. lifecycleScope runs this block on
        // the main dispatcher once the fragment is started, so the view updates happen there.
        lifecycleScope.launchWhenStarted {
            requireBinding().fetchingKeysIndicator.isVisible = false
            requireBinding().fetchingKeysIndicatorLabel.isVisible = false
            renderPublicKeys(result)

            // Looks up an existing export snippet by its display name on the IO dispatcher, which
            // keeps the database read off the main thread.
            val snippet = withContext(Dispatchers.IO) {
                ServiceLocator.getInstance().snippetDbAdapter.getDBItemByLabel(
                    getString(R.string.multikey_edit_public_keys_exporting_snippet_name)
                )
            }

            // An existing snippet turns the button into an update action; onSnippetCreated makes
            // the same change after a first export.
            if (snippet != null) {
                requireBinding().createExportingSnippet.setText(R.string.multikey_edit_public_keys_update_exporting_snippet)
            }

            // Both click handlers capture this particular result, so a later reload replaces them
            // with handlers for the new data.
            requireBinding().createExportingSnippet.setOnClickListener {
                exportSnippet(result)
            }
            requireBinding().copyExportingPublicKeys.setOnClickListener {
                submitPublicKeys(result)
            }

            // The buttons only appear after a successful load, and onPublicKeysError hides them
            // again.
            requireBinding().copyExportingPublicKeys.isVisible = true
            requireBinding().createExportingSnippet.isVisible = true
        }
    }

    override fun onPublicKeysError() {
        ErrorLogger.log(msg = "Request public keys finished with the error.")
        lifecycleScope.launchWhenStarted {
            requireBinding().fetchingKeysIndicator.isVisible = false
            requireBinding().fetchingKeysIndicatorLabel.isVisible = false
            requireBinding().errorFetchingKeysMessage.isVisible = true
            requireBinding().copyExportingPublicKeys.isVisible = false
            requireBinding().createExportingSnippet.isVisible = false
        }
    }

    /**
     * Rebuilds the whole adapter list each time: header, then one block per user, then footer.
     */
    private fun renderPublicKeys(devices: TeamPublicKeysByDevices) {
        val users = devices.users
        val items = devices.devices
        val keys = devices.publicKey

        publicKeysAdapter.getItems().clear()

        publicKeysAdapter.getItems().add(PublicKeyListItem.HeaderItem)

        buildKeyListItems(users, items, keys)

        publicKeysAdapter.getItems().add(PublicKeyListItem.FooterItem)
        // A full refresh is needed because the list is cleared and refilled in place rather than
        // diffed.
        publicKeysAdapter.notifyDataSetChanged()
        requireBinding().keysRecycler.isVisible = true
    }

    override fun onSnippetCreated() {
        lifecycleScope.launchWhenStarted {
            val message = getString(R.string.multikey_edit_public_keys_exporting_snippet_created)
            showSnackbar(message)

            // After the first export the button switches to its update label, matching what
            // onPublicKeysLoaded shows when a snippet already exists.
            requireBinding().createExportingSnippet.setText(R.string.multikey_edit_public_keys_update_exporting_snippet)
        }
    }

    override fun onSnippetUpdated() {
        lifecycleScope.launchWhenStarted {
            val message = getString(R.string.multikey_edit_public_keys_exporting_snippet_updated)
            showSnackbar(message)
        }
    }

    private fun exportSnippet(devices: TeamPublicKeysByDevices) {
        lifecycleScope.launchWhenStarted {
            val label = getString(R.string.multikey_script_export_key)
            val snippetName = getString(R.string.multikey_edit_public_keys_exporting_snippet_name)

            // The interactor reports back through onSnippetCreated or onSnippetUpdated, which show
            // the matching snackbar.
            snippetInteractor.createExportSnippet(
                label,
                snippetName,
                devices
            )
        }
    }

    private fun submitPublicKeys(devices: TeamPublicKeysByDevices) {
        lifecycleScope.launchWhenStarted {
            snippetInteractor.submitPublicKeys(devices)
        }
    }

    /**
     * Example: if user A (the current account) has devices d1 with a public key and d2 without
     * one, and user B has none, the rows are UserHeader(A, 2, 1), UserDivider, UserDivider, d1,
     * UserDivider, d2 (pending), UserFooter, Divider, UserHeader(B, 0, 0), UserFooter.
     */
    private fun buildKeyListItems(
        users: List<TeamPublicKeyUser>,
        devices: List<TeamPublicKeyDevice>,
        keys: List<TeamPublicKey>
    ) {
        // Without an API key this falls back to an empty string, so the email comparison below
        // still runs.
        val currentUsername = TermiusStorage.getInstance().apiKey?.username ?: ""

        for ((indexUser, user) in users.withIndex()) {
            // Devices and keys are joined to users by id: device.userId to user.id, then
            // key.deviceId to device.id.
            val userDevices = devices.filter { it.userId == user.id }
            val userDeviceIds = userDevices.map { it.id }

            val userDeviceKeys = keys.filter { userDeviceIds.contains(it.deviceId) }
            // A key entry with a null publicKey is still pending, so it isn't counted as active.
            val activeKeysCount = userDeviceKeys.count { it.publicKey != null }

            // The signed-in user's own email is wrapped in the "me" string format.
            val username = if (user.email == currentUsername) {
                getString(R.string.multikey_edit_public_keys_username_me, user.email)
            } else {
                user.email
            }

            publicKeysAdapter.getItems().add(
                PublicKeyListItem.UserHeaderItem(username, userDevices.size, activeKeysCount)
            )

            // Users with no devices skip these divider rows and go straight from header to footer.
            if (userDevices.isNotEmpty()) {
                publicKeysAdapter.getItems().add(PublicKeyListItem.UserDividerItem)
                publicKeysAdapter.getItems().add(PublicKeyListItem.UserDividerItem)
            }

            for ((indexDevice, device) in userDevices.withIndex()) {
                // Only the first key matching the device is used if several share the same
                // deviceId.
                val userDeviceKey = userDeviceKeys.firstOrNull { it.deviceId == device.id }
                val userKeyDate = userDeviceKey?.generatedAt

                // Pending devices show the pending label. A key with a date that parses shows it
                // formatted, and anything else shows an empty string.
                val keyDate = when {
                    userDeviceKey?.publicKey == null -> getString(R.string.multikey_edit_public_keys_pending_status)
                    userKeyDate != null -> DateTimeHelper.parseIsoDateUtc(userKeyDate)?.let {
                        // The shared formatter's time zone is set just before formatting, so the
                        // output is in UTC.
                        DATE_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
                        DATE_FORMAT.format(it)
                    } ?: ""
                    else -> ""
                }

                // Status -1 marks a device whose public key is still pending.
                val model = PublicKeyListItem.UserDeviceItem(
                    device.name, keyDate, when (userDeviceKey?.publicKey) {
                        null -> -1
                        else -> 0
                    }
                )

                publicKeysAdapter.getItems().add(model)

                // Dividers go only between devices, never after the last one; the user loop does
                // the same with Divider between users.
                if (indexDevice < userDevices.lastIndex) {
                    publicKeysAdapter.getItems().add(PublicKeyListItem.UserDividerItem)
                }
            }

            publicKeysAdapter.getItems().add(PublicKeyListItem.UserFooterItem)

            if (indexUser < users.lastIndex) {
                publicKeysAdapter.getItems().add(PublicKeyListItem.Divider)
            }
        }
    }

    override fun isSaveEnabled(): Boolean {
        return false
    }

    override fun setupContent() { }

    /**
     * The edited username is sent even when it is unchanged. FullSyncTrigger receives canSave and
     * decides whether to sync, and either outcome pops the back stack through the callbacks above.
     */
    override fun save() {
        lifecycleScope.launchWhenStarted {
            // A null editor text becomes an empty string instead of failing.
            val input = requireBinding().usernameInputField.text?.toString() ?: ""
            multiKeySyncInteractor.syncIfNeeded(multiKey.id, input, canSave)
        }
    }

    /**
     * The header, footer and divider rows use this plain holder, because they need no binding.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class UserHeaderViewHolder(val binding: PublicKeyListUserHeaderBinding) : ViewHolder(binding.root)

    class UserDeviceViewHolder(val binding: PublicKeyUserDeviceBinding) : ViewHolder(binding.root)

    /**
     * Holds the flattened row list that the fragment fills directly through getItems; the adapter
     * never copies it.
     */
    private class PublicKeysAdapter : RecyclerView.Adapter<ViewHolder>() {

        private val items = ArrayList<PublicKeyListItem>()

        init {
            // With stable ids on, RecyclerView matches views by getItemId. The ids here are
            // list positions, so every row of a rebuilt list has its own id.
            setHasStableIds(true)
        }

        /**
         * Returns the live list; anyone who changes it must call notifyDataSetChanged afterward,
         * as renderPublicKeys does.
         */
        fun getItems() = items

        /**
         * Binds only when the holder class and the item class match. A row of any other type keeps
         * its inflated layout unchanged.
         */
        fun bindItem(holder: ViewHolder, position: Int) {
            val item = items[position]

            when {
                holder is UserHeaderViewHolder && item is PublicKeyListItem.UserHeaderItem -> bindUserHeader(holder, item)

                holder is UserDeviceViewHolder && item is PublicKeyListItem.UserDeviceItem -> bindUserDevice(holder, item)
            }
        }

        /**
         * The status wheel shows the share of devices with active keys. For example, 2 active out
         * of 3 devices gives about 0.67, while 3 out of 3 hides the wheel and shows the success
         * icon instead.
         */
        private fun bindUserHeader(holder: UserHeaderViewHolder, item: PublicKeyListItem.UserHeaderItem) {
            holder.binding.username.text = item.getName()
            holder.binding.deviceCount.text = item.getDeviceCount().toString()
            holder.binding.statusWheel.setLinearProgress(true)

            // Returns 0 when a user has no devices, so calculateProgress never divides by zero.
            val progress = when {
                item.getDeviceCount() > 0 -> {
                    calculateProgress(item.getDeviceCount().toFloat(), item.getStatus().toFloat())
                }
                else -> 0f
            }

            holder.binding.statusWheel.setInstantProgress(progress)

            // Both branches set both views, because a recycled holder may still carry the
            // visibility from a previous user.
            if (item.getDeviceCount() != 0 && item.getDeviceCount() == item.getStatus()) {
                holder.binding.statusWheel.isVisible = false
                holder.binding.statusSuccessIcon.isVisible = true
            } else {
                holder.binding.statusWheel.isVisible = true
                holder.binding.statusSuccessIcon.isVisible = false
            }
        }

        /**
         * Both branches set both colors, because recycled holders would otherwise keep the color
         * of the row they showed before.
         */
        private fun bindUserDevice(holder: UserDeviceViewHolder, item: PublicKeyListItem.UserDeviceItem) {
            holder.binding.deviceName.text = item.getName()
            holder.binding.statusText.text = item.getDate()

            if (item.getStatus() == -1) {
                val textColor = ThemeUtils.resolveThemeColor(
                    holder.itemView.context,
                    R.attr.public_keys_list_user_device_pending_color
                )

                holder.binding.deviceName.setTextColor(textColor)
                holder.binding.statusText.setTextColor(textColor)
            } else {
                val textColor = ThemeUtils.resolveThemeColor(
                    holder.itemView.context,
                    R.attr.public_keys_list_user_device_active_color
                )

                holder.binding.deviceName.setTextColor(textColor)
                holder.binding.statusText.setTextColor(textColor)
            }
        }

        /**
         * Plain float division: done 1 out of total 4 gives 0.25.
         */
        private fun calculateProgress(total: Float, done: Float): Float {
            return done / total
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].getType()
        }

        /**
         * Stable ids come from the item's position, so repeated singleton rows and rows built in
         * the same millisecond still get distinct ids. An index past the end returns NO_ID
         * instead of throwing.
         */
        override fun getItemId(position: Int): Long {
            return try {
                items[position].let { position.toLong() }
            } catch (e: IndexOutOfBoundsException) {
                RecyclerView.NO_ID
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            // An unknown view type falls back to the divider layout instead of throwing.
            return when (viewType) {
                0 -> ViewHolder(inflater.inflate(R.layout.public_key_list_header, parent, false))
                1 -> ViewHolder(inflater.inflate(R.layout.public_key_list_divider, parent, false))
                2 -> UserHeaderViewHolder(PublicKeyListUserHeaderBinding.inflate(inflater, parent, false))
                3 -> UserDeviceViewHolder(PublicKeyUserDeviceBinding.inflate(inflater, parent, false))
                4 -> ViewHolder(inflater.inflate(R.layout.public_key_list_user_divider, parent, false))
                5 -> ViewHolder(inflater.inflate(R.layout.public_key_list_user_footer, parent, false))
                6 -> ViewHolder(inflater.inflate(R.layout.public_key_list_footer, parent, false))
                else -> ViewHolder(inflater.inflate(R.layout.public_key_list_divider, parent, false))
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            bindItem(holder, position)
        }
    }

    /**
     * ItemTypeProvider gets the string resource id of this screen's title as its type.
     */
    override fun getItemViewType() = R.string.multikey_edit_screen_title

    private fun requireBinding(): MultikeyEditorBinding {
        return checkNotNull(binding)
    }

    /**
     * Uses a short duration for copy confirmations, while showSnackbar uses a long one for snippet
     * results. Both apply the same white text on a dark grey background.
     */
    private fun showCopiedSnackbar() {
        val snackbar = Snackbar.make(
            requireBinding().scrollContent,
            R.string.multikey_edit_public_keys_copied_to_buffer,
            Snackbar.LENGTH_SHORT
        )
        snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.palette_white))
        snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.palette_dark_grey_5))

        snackbar.show()
    }

    private fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(
            requireBinding().scrollContent,
            message,
            Snackbar.LENGTH_LONG
        )
        snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.palette_white))
        snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.palette_dark_grey_5))

        snackbar.show()
    }

    companion object {
        /**
         * One formatter shared by all instances; buildKeyListItems sets its time zone before each
         * use.
         */
        private val DATE_FORMAT = SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH)
    }
}
