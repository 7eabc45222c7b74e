/*
 * Shows a selectable list of AWS buckets passed in through navigation arguments and reports the
 * chosen one back to the hosting activity. The fragment is a passive view: the presenter is built
 * from the argument array and drives it through showHostBuckets, navigateUp and finishSelection.
 * Row clicks and the back button only forward to the presenter. The view binding exists only
 * between onCreateView and onDestroyView, so every UI call depends on the view being created.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.groups.ActionCallback
import app.groups.ItemInteractListener
import app.groups.ListItem
import app.hostlist.ContainerAdapter
import app.lifecycle.whenCreated
import app.ui.binding.AwsBucketsListBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.HostBucketSelectionView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.presenters.sftp.AwsBucketsListPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class AwsBucketsListScreen : MvpAppCompatFragment(), HostBucketSelectionView {
    private val navArgsLazy = navArgs<AwsBucketsListScreenArgs>()
    private val navArgs: AwsBucketsListScreenArgs
        get() = navArgsLazy.value
    private var binding: AwsBucketsListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so view access outside that
     * window fails loudly.
     */
    private val _binding get() = binding ?: throw IllegalStateException()
    /**
     * Created on first access from the navigation arguments, so the fragment must have been
     * started with bucketsArray supplied.
     */
    private val presenter by moxyPresenter {
        AwsBucketsListPresenter(navArgs.bucketsArray)
    }
    private lateinit var awsBucketsAdapter: ContainerAdapter
    /**
     * Only a click is acted on and it passes the row position; long press and drop return false.
     */
    private val bucketClickListener = object : ItemInteractListener {
        override fun onItemClick(itemPosition: Int, actionCallback: ActionCallback?) = whenCreated {
            presenter.showBucket(itemPosition)
        }

        override fun onItemLongPress(
            itemPosition: Int,
            actionCallback: ActionCallback?
        ) = false

        override fun onItemDropped(
            itemPosition: Int,
            point: Point?,
            actionCallback: ActionCallback?
        ) = false
    }

    /**
     * Each call builds a new adapter over the given list instead of updating the existing one.
     */
    private fun setupBucketsList(list: List<ListItem>) {
        _binding.bucketsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        awsBucketsAdapter = ContainerAdapter(list, bucketClickListener)
        _binding.bucketsRecyclerView.adapter = awsBucketsAdapter
    }

    private fun setupViews() {
        _binding.bucketsActionBar.apply {
            actionBarTitle.text = getString(R.string.bucket_selection_title)
            actionBarBackButton.setOnClickListener {
                // Back goes through the presenter rather than calling navigateUp directly.
                presenter.notifyViewUpdated()
            }
        }
    }

    override fun showHostBuckets(bucketsArrayList: List<ListItem>) = whenCreated {
        setupViews()
        setupBucketsList(bucketsArrayList)
    }

    override fun navigateUp() = whenCreated {
        findNavController().navigateUp()
    }

    override fun finishSelection(hostBucketWrapper: HostBucketWrapper) = whenCreated {
        requireActivity().apply {
            val intent = Intent().putExtra("selected_aws_host", hostBucketWrapper)
            // The caller must read result code 1002 and the "selected_aws_host" extra to receive
            // the chosen bucket.
            setResult(1002, intent)
            finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AwsBucketsListBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold the destroyed view.
        binding = null
    }
}
