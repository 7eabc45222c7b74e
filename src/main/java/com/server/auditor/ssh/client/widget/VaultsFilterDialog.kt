/*
 * Shows a bottom sheet that lists vault filters and acts as the view for a presenter built from
 * filterEnabled. The presenter drives it through the VaultsView methods: initView wires the list
 * and the done button, updateVaults fills the adapter, and the lock and unlock methods change row
 * actions once the list is laid out. Row taps go back to the presenter through listener, while
 * some outcomes are reported to callback. When the dialog is shown, the sheet peeks at half the
 * screen height, cannot be hidden, and its slide and state are tracked.
 */
package com.server.auditor.ssh.client.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.VaultsFilterBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.vaults.VaultsView
import com.server.auditor.ssh.client.presenters.vaults.VaultsFilterPresenter
import app.lifecycle.whenStarted
import app.callbacks.ResultCallback
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import utils.LinkOpener
import app.ui.PopUpNavigator
import app.vault2.FilterItem
import app.vault2.VaultFilterViewHolder
import app.vault2.FilterContainer
import app.vault2.VaultListAdapter

class VaultsFilterDialog(
    private val callback: RateUsFeedbackListener,
    private val filterEnabled: Boolean
) : MvpBottomSheetDialogFragment(), VaultsView {

    private val presenter by moxyPresenter { VaultsFilterPresenter(filterEnabled) }

    /**
     * Lazy because listener is declared below it: property initializers run in order, so an eager
     * adapter would be built while listener is still null.
     */
    private val adapter by lazy { VaultListAdapter(listener) }

    private var _binding: VaultsFilterBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Forwards row callbacks to the presenter: run reports that the filter was opened, and
     * onResult toggles the given container.
     */
    private val listener = object : ResultCallback {
        override fun run() = presenter.onFilterOpened()
        override fun onResult(vaultFilterContainer: FilterContainer) =
            presenter.toggleFilter(vaultFilterContainer)
    }

    private var peekHeight = 0
    private var height = 0
    private var state = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is attached before the dialog is shown, since the sheet view is looked
        // up only once it is showing.
        setupOnShowListener(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is discarded; the returned view comes from the binding.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = VaultsFilterBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupOnShowListener(dialog: Dialog) =
        dialog.setOnShowListener { onDialogShown(it) }

    private fun onDialogShown(dialogInterface: DialogInterface) {
        val bottomSheet: FrameLayout? =
            (dialogInterface as BottomSheetDialog).findViewById(
                R.id.design_bottom_sheet
            )

        if (bottomSheet != null) {
            // Peek height is half the screen: a 2400 px tall display gives 1200 px, which also
            // seeds height.
            peekHeight = (requireActivity().resources.displayMetrics.heightPixels * 0.5f).toInt()
            height = peekHeight
            BottomSheetBehavior.from(bottomSheet).peekHeight = peekHeight
            // With hiding off, dragging down stops at the peek height instead of closing the
            // sheet.
            BottomSheetBehavior.from(bottomSheet).isHideable = false
            setupBottomSheetCallback(bottomSheet)
        }
    }

    private fun setupRecycler() {
        binding.vaultsRecyclerView.adapter = adapter
        binding.vaultsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupBottomSheetCallback(view: View) {
        BottomSheetBehavior.from(view).addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    state = newState
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Derives the current sheet height from the slide offset: with peek 1200,
                    // offset 0.5 gives 1800 and offset 0 gives 1200.
                    height = (peekHeight + peekHeight * slideOffset).toInt()
                }
            }
        )
    }

    override fun initView() {
        whenStarted {
            // The adapter is attached here, when the presenter calls initView, not in
            // onCreateView.
            setupRecycler()
            binding.topLayout.doneText.setOnClickListener { presenter.hideFilterView() }
        }
    }

    override fun updateVaults(vaults: List<FilterItem>) {
        whenStarted {
            adapter.setVaults(vaults)
        }
    }

    override fun showBusinessVaultsPromoFlow() {
        whenStarted {
            PopUpNavigator.openBusinessVaultsPromo(requireContext())
            dismiss()
        }
    }

    override fun showTeamPromoFlow() {
        whenStarted {
            // The team promo path tells callback through onDismiss and then closes the sheet.
            callback.onDismiss()
            dismiss()
        }
    }

    override fun updateSelectedVaultsCounter() {
        whenStarted {
            callback.onFeedback()
        }
    }

    override fun unlockDisabledCheckBox() {
        whenStarted {
            val recyclerView = binding.vaultsRecyclerView
            // doOnLayout runs at once if the list is already laid out and otherwise after the next
            // layout, so the rows' view holders exist before they are changed.
            recyclerView.doOnLayout {
                // Only currently attached children are visited; recycled items off screen are not
                // enabled here.
                recyclerView.children.forEach {
                    (recyclerView.findContainingViewHolder(it) as? VaultFilterViewHolder)
                        ?.enableActions()
                }
            }
        }
    }

    override fun lockLastActiveCheckBox() {
        whenStarted {
            val recyclerView = binding.vaultsRecyclerView
            recyclerView.doOnLayout {
                recyclerView.children.forEach {
                    (recyclerView.findContainingViewHolder(it) as? VaultFilterViewHolder)
                        ?.apply {
                            // Unchecked rows are skipped; only the checked one is locked.
                            if (isChecked.not()) {
                                return@forEach
                            }
                        }?.disableActions()
                }
            }
        }
    }

    override fun navigateUp() {
        whenStarted {
            dismiss()
        }
    }

    override fun showVaultCreationWebPage() {
        whenStarted {
            // The page address is a fixed base joined with a relative path from string resources;
            // the sheet closes after the page is opened.
            val relativeLink = requireContext().getString(R.string.business_vaults_new_vault_link)
            val fullUrl = "https://account.vault-service.example/" + relativeLink
            LinkOpener.open(requireContext(), fullUrl)
            dismiss()
        }
    }

    companion object
}
