/*
 * Shows a list whose first row is a header and whose other rows are the devices that the
 * presenter's device LiveData supplies. onCreateView inflates the binding, and initView wires the
 * action bar and attaches the adapter. The observers set up in onViewCreated push each new device
 * list into the adapter. showProgress, showTrialOffer and showSuccess only flip the adapter's
 * loading flag, which each device row reads when it is bound. Sign-out taps go back to the
 * presenter, and the header's button navigates to the desktop promo.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActiveDeviceItemBinding
import app.ui.binding.ActiveDevicesHeaderItemBinding
import app.ui.binding.BackUpAndSyncDevicesBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.TrialOfferView
import com.server.auditor.ssh.client.models.DeviceModel
import com.server.auditor.ssh.client.models.DeviceStatus
import com.server.auditor.ssh.client.models.ScreenState
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncDevicesScreenPresenter
import com.server.auditor.ssh.client.synchronization.api.models.UserDeviceType
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import pelreto.navigation.DevicesToDesktopPromoAction

/**
 * The synced devices screen (in no file; written from its presenter, binding and navigation
 * action): the devices signed in to the account, this one first, each but this one with a sign-out
 * button; the header leads to the desktop promo.
 */
class BackUpAndSyncDevicesScreen : MvpAppCompatFragment(), TrialOfferView {

    private val presenter by moxyPresenter { BackUpAndSyncDevicesScreenPresenter() }
    /**
     * Set only between onCreateView and onDestroyView, and null outside that window; initView then
     * returns early and changes nothing.
     */
    private var binding: BackUpAndSyncDevicesBinding? = null
    /**
     * Created with the fragment, not with its view, so its device list and loading flag outlive a
     * view rebuild; initView attaches it to the new RecyclerView.
     */
    private val adapter = DevicesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BackUpAndSyncDevicesBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed.
        presenter.getDeviceListLiveData().observe(viewLifecycleOwner) { adapter.devices = it }
        // A null state is ignored, and any non-null state other than Loading counts as finished.
        presenter.getStateLiveData().observe(viewLifecycleOwner) { state ->
            if (state == ScreenState.Loading) presenter.showProgress() else if (state != null) presenter.hideProgress()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.devices_title)
        binding.actionBar.actionBarBackButton.setOnClickListener { closeFlow() }
        binding.activeDevicesList.layoutManager = LinearLayoutManager(requireContext())
        binding.activeDevicesList.adapter = adapter
    }

    override fun showProgress() {
        adapter.loading = true
    }

    override fun showTrialOffer() {
        adapter.loading = true
    }

    override fun showSuccess() {
        adapter.loading = false
    }

    override fun closeFlow() {
        // Finishes the whole host activity, not just this fragment, so back leaves the flow
        // entirely.
        requireActivity().finish()
    }

    private inner class DevicesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var devices: List<DeviceModel> = emptyList()
            set(value) {
                field = value
                // There is no diffing: every visible row, header included, is rebound after any
                // change to the list.
                notifyDataSetChanged()
            }

        var loading = false
            set(value) {
                field = value
                // Loading is not stored per device, so every row must be rebound for
                // DeviceHolder.bind to read the new value.
                notifyDataSetChanged()
            }

        /**
         * The extra row is the header, so an empty device list still shows it; for example, 3
         * devices give 4 rows.
         */
        override fun getItemCount() = devices.size + 1

        /**
         * Only position 0 is the header; every later position is a device row.
         */
        override fun getItemViewType(position: Int) = if (position == 0) HEADER else DEVICE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == HEADER) {
                val header = ActiveDevicesHeaderItemBinding.inflate(inflater, parent, false)
                header.allDevicesButton.setOnClickListener {
                    // Set once, when the header holder is created, because the header's content
                    // never depends on its position.
                    findNavController().navigate(DevicesToDesktopPromoAction.getAction())
                }
                // Anonymous holder: the header has nothing to bind, and onBindViewHolder skips it
                // because it is not a DeviceHolder.
                object : RecyclerView.ViewHolder(header.root) {}
            } else {
                DeviceHolder(ActiveDeviceItemBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Device rows are offset by one for the header, so position 1 binds devices[0] and
            // position n binds devices[n - 1].
            if (holder is DeviceHolder) holder.bind(devices[position - 1], loading)
        }
    }

    private inner class DeviceHolder(private val row: ActiveDeviceItemBinding) : RecyclerView.ViewHolder(row.root) {

        fun bind(device: DeviceModel, loading: Boolean) {
            row.icon.setImageResource(
                if (device.deviceType == UserDeviceType.DESKTOP) R.drawable.device_desktop else R.drawable.device_mobile
            )
            // Null parts are dropped before joining, so a device without a sub-name gets no
            // trailing space; if both parts are null, the title is empty.
            row.title.text = listOfNotNull(device.name, device.subName).joinToString(" ")
            row.description.text = when {
                // The current device always reads as this device, even when it has a last-activity
                // time.
                device.isCurrentDevice -> getString(R.string.device_this_device)
                // The time is formatted relative to now by DateUtils, so a device last seen five
                // minutes ago shows as "5 minutes ago" inside the string.
                device.lastActivity != null -> getString(
                    R.string.device_last_active,
                    DateUtils.getRelativeTimeSpanString(device.lastActivity.time)
                )
                else -> getString(R.string.device_never_active)
            }
            // A row spins while its device is in any non-Idle status; the screen-wide loading flag
            // adds a spinner only to the current device's row. For example, with loading true,
            // another Idle device shows no spinner.
            val busy = device.status != DeviceStatus.Idle || (loading && device.isCurrentDevice)
            row.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
            // The button appears only for an Idle device that can log out and is not this one, so
            // a busy row shows the spinner instead.
            row.signOutButton.visibility =
                if (device.isAbleToLogOut && !device.isCurrentDevice && device.status == DeviceStatus.Idle) View.VISIBLE else View.GONE
            // The listener is replaced on each bind, so a recycled row signs out the device it now
            // shows, not the one it showed before.
            row.signOutButton.setOnClickListener { presenter.removeDevice(device) }
        }
    }

    private companion object {
        /**
         * View type values; HEADER is used only for position 0.
         */
        const val HEADER = 0
        const val DEVICE = 1
    }
}
