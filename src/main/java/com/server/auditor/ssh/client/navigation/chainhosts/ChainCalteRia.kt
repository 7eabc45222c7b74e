/*
 * Runs the chain-editing screen as a Moxy view: navigation arguments build the presenter, which
 * then drives the screen by calling the ChainingHostView methods back here. Until the presenter
 * calls hideProgress, the buttons have no listeners and no adapter exists, so host lists sent
 * before then are dropped. Taps on save, cancel, add and clear, the system back action, and a host
 * id returned from the host-selection destination through the back stack's saved state are all
 * passed to the presenter. The screen closes by finishing the whole activity, either with a
 * cancelled result or with the chosen chaining host.
 */
package com.server.auditor.ssh.client.navigation.chainhosts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import args.ChainHostEditorArgs
import chaining.ChainHostEditAdapter
import com.server.auditor.ssh.client.contracts.ChainingHostView
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.ChainHostEditPresenter
import app.ui.binding.ChainingHostsEditBinding
import app.connections.icons.ConnectionIcons
import app.connections.icons.OsIconResolver
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.lifecycle.whenCreated as launchInLifecycle

class ChainCalteRia : MvpAppCompatFragment(),
    ChainingHostView {

    /**
     * Navigation arguments; five of their values are the presenter's constructor arguments.
     */
    private val viewModel: ChainHostEditorArgs by navArgs()
    private var _binding: ChainingHostsEditBinding? = null

    // Valid only between onCreateView and onDestroyView
    private val binding: ChainingHostsEditBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Null until hideProgress runs initRecyclerView, so showHosts and showEmptyState do nothing
     * before that. Each hideProgress call replaces it with a new adapter.
     */
    private var adapter: ChainHostEditAdapter? = null

    private lateinit var callback: OnBackPressedCallback

    private val presenter: ChainHostEditPresenter by moxyPresenter {
        ChainHostEditPresenter(
            viewModel.finishChainHostNameKey,
            viewModel.host,
            viewModel.chainingTypeKey,
            viewModel.firstId,
            viewModel.secondId
        )
    }

    private fun setupButtons() {
        with(binding) {
            actionBarSaveButton.setOnClickListener(::onSaveClicked)
            actionBarBackButton.setOnClickListener(::onCancelClicked)
            actionBarTitle.text = "Edit chain"
        }
    }

    private fun initRecyclerView() {
        adapter =
            ChainHostEditAdapter(
                requireContext(),
                presenter
            )

        val recyclerView = binding.hostsRecyclerView
        // The list itself never scrolls vertically.
        recyclerView.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false
            }
        recyclerView.adapter = adapter
    }

    private fun setupInsets() {
        // The action bar is padded down by the system bar height, and the root is padded up by the
        // keyboard height so content stays above the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(binding.actionBar) { view, insets ->
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)

            binding.root.setPadding(
                0,
                0, 0,
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
            )

            // Consuming the insets stops them from reaching child views, so they are not applied
            // twice.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun showDialog(osModelType: ConnectionIcons.OsModelType) {
        launchInLifecycle {
            binding.finalHostIcon.background =
                OsIconResolver.getIcon(osModelType, requireActivity())
        }
    }

    override fun deleteHosts(filteredHostId: LongArray, firstId: Long) {
        launchInLifecycle {
            // The filtered ids and firstId go to host selection. Its pick comes back under the
            // "liveDataHostId" key that onViewCreated observes.
            val chainData: ChainCalteRiaDirections.HostSelectionArgs =
                ChainCalteRiaDirections.actionChainCalteRiaToHostSelection(filteredHostId, firstId)

            findNavController().navigate(chainData)
        }
    }

    override fun showEmptyState() {
        launchInLifecycle {
            adapter?.clear()
        }
    }

    override fun hideProgress() {
        launchInLifecycle {
            // Listeners, title and list are wired only here, not in onViewCreated.
            binding.addHostToChainButton.setOnClickListener {
                presenter.onAddHostClicked()
            }

            binding.clearButton.setOnClickListener {
                presenter.onClearClicked()
            }
            setupButtons()
            initRecyclerView()
        }
    }

    override fun showHosts(chainHosts: ArrayList<*>?) {
        launchInLifecycle {
            chainHosts?.let {
                // The list is cast to ArrayList<Host> without checking its element type.
                @Suppress("UNCHECKED_CAST")
                adapter?.setHosts(it as ArrayList<Host>)
                // Redraws every row after the list is replaced.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun navigateUp() {
        launchInLifecycle {
            val mActivity = requireActivity()
            mActivity.let {
                // Finishes the whole activity, not just this destination, and reports a cancel.
                it.setResult(Activity.RESULT_CANCELED)
                it.finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner. System back goes through the
        // presenter, the same path as the cancel button.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            presenter.onBackPressed()
        }
        callback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ChainingHostsEditBinding.inflate(layoutInflater, container, false)

        setupInsets()

        return binding.root
    }

    override fun onDestroy() {
        // Removes the back callback added in onAttach.
        callback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held. The binding getter throws until the
        // next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()

        navController
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Long>("liveDataHostId")
            ?.observe(viewLifecycleOwner) { result ->
                if (result != null) {
                    // The key is reset to null after use. Otherwise LiveData would hand the same
                    // id to the observer again when the view is recreated, and the host would be
                    // added twice.
                    presenter.onHostSelected(result)
                    navController.currentBackStackEntry
                        ?.savedStateHandle?.set("liveDataHostId", null)
                }
            }

        // Clears the same key on the previous entry so a stale id is not left there.
        navController
            .previousBackStackEntry
            ?.savedStateHandle?.set("liveDataHostId", null)
    }

    override fun showChainingHost(chainingHost: ChainingHost?) {
        launchInLifecycle {
            val mActivity = requireActivity()
            val intent = Intent().apply {
                putExtra("extraChainKey", chainingHost)
            }
            // Result code 2402, with the chaining host under "extraChainKey". A null host still
            // sets that code.
            mActivity.setResult(2402, intent)
            mActivity.finish()
        }
    }

    override fun showSummary(title: SpannableStringBuilder) {
        launchInLifecycle {
            binding.connectionTitle.text = title
        }
    }

    override fun showHostError(finalHostName: String) {
        launchInLifecycle {
            binding.finalHostTextView.text = finalHostName
        }
    }

    private fun onSaveClicked(view: View) {
        presenter.onSaveButtonClicked()
    }

    private fun onCancelClicked(view: View) {
        // Cancel follows the same presenter path as system back.
        presenter.onBackPressed()
    }

    companion object
}
