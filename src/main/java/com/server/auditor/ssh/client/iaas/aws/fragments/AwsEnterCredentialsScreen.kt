/*
 * Fragment screen where the user enters an AWS access key, secret key, region and optional bucket
 * name, serving as the BucketSettingsView that AwsCredentialsPresenter drives. User actions such
 * as button clicks, the save switch, the region row and the popup menu are forwarded to the
 * presenter. The presenter answers through the view methods, which fill fields, show errors,
 * toggle loading and menu visibility, or leave the screen. Every view method wraps its UI work in
 * whenCreated or whenStarted. The view binding exists only between onCreateView and onDestroyView,
 * and getBinding throws IllegalStateException outside that window.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.lifecycle.whenCreated
import app.lifecycle.whenStarted
import app.ui.SnackbarBuilder
import app.ui.binding.AwsEnterCredentialsBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.BucketSettingsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.presenters.sftp.AwsCredentialsPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import aws.RegionSelectedListener
import aws.RegionPickerDialog
import aws.AwsCredentials

class AwsEnterCredentialsScreen : MvpAppCompatFragment(), BucketSettingsView {

    private val presenter: AwsCredentialsPresenter by moxyPresenter {
        AwsCredentialsPresenter()
    }

    /**
     * Passed to RegionPickerDialog, so a picked name goes through setRegionValue, the same method
     * the presenter calls.
     */
    private val regionListener = object : RegionSelectedListener {
        override fun onRegionSelected(regionName: String) {
            setRegionValue(regionName)
        }
    }

    private var binding: AwsEnterCredentialsBinding? = null

    /**
     * Fails fast instead of returning null when used before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AwsEnterCredentialsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view hierarchy.
        binding = null
    }

    override fun initView() = whenCreated {
        initActionBar()
        initListeners()
    }

    /**
     * A blank region shows the choose_region label and a non-blank one is written as given. Either
     * write is skipped when the field already shows that text. Example: region "" while the field
     * shows "eu-west-1" replaces it with the label.
     */
    override fun setRegionValue(region: String) = whenCreated {
        val defaultLabel = getString(R.string.choose_region)
        val currentValue = getBinding().regionTextValue.text.toString()

        if (region.isBlank() && defaultLabel != currentValue) {
            getBinding().regionTextValue.setText(defaultLabel)
        } else if (region.isBlank().not() && currentValue != region) {
            getBinding().regionTextValue.setText(region)
        }
    }

    override fun showOfflineError() = whenCreated {
        showSnackbar(getString(R.string.aws_network_error))
    }

    override fun setLoadingLayoutVisibility(isVisible: Boolean) = whenStarted {
        getBinding().loadingLayout.isVisible = isVisible
    }

    override fun setClearMenuVisibility(isVisible: Boolean) = whenStarted {
        getBinding().cloudActionBar.actionBarCustomRightButton.isVisible = isVisible
    }

    override fun showAccessKeyFieldError(errorMessage: String) = whenCreated {
        getBinding().accessKeyLayout.setError(errorMessage)
    }

    override fun showRegionFieldError(errorMessage: String) = whenCreated {
        // Unlike the access key and secret key errors, a blank message here is dropped and nothing
        // is shown.
        if (errorMessage.isBlank()) return@whenCreated

        showSnackbar(errorMessage)
    }

    override fun showSecretTokenFieldError(errorMessage: String) = whenCreated {
        getBinding().secretKeyLayout.setError(errorMessage)
    }

    override fun setAccessKeyValue(accessKeyValue: String) = whenCreated {
        // Writing only on change leaves a field that already holds this value untouched, as in the
        // other setters below.
        if (getBinding().editForAccessKey.text.toString() != accessKeyValue) {
            getBinding().editForAccessKey.setText(accessKeyValue)
        }
    }

    override fun setSecretTokenValue(secretTokenValue: String) = whenCreated {
        if (getBinding().editForSecretKey.text.toString() != secretTokenValue) {
            getBinding().editForSecretKey.setText(secretTokenValue)
        }
    }

    override fun setSpecificBucketValue(specificBucket: String) = whenCreated {
        if (getBinding().specificBucketName.text.toString() != specificBucket) {
            getBinding().specificBucketName.setText(specificBucket)
        }
    }

    override fun showRegionPickerDialog() = whenCreated {
        RegionPickerDialog(requireContext(), regionListener).show()
    }

    override fun openClearPopupMenu() = whenCreated {
        PopupMenu(requireContext(), getBinding().cloudActionBar.actionBarCustomRightButton).apply {
            menuInflater.inflate(R.menu.aws_import_menu, menu)

            setOnMenuItemClickListener { selectedAction ->
                if (selectedAction.itemId == R.id.forget_aws_credentials) {
                    presenter.loadSavedCredentials()
                }
                // Returning false reports the click as not consumed.
                return@setOnMenuItemClickListener false
            }
        }.show()
    }

    override fun navigateUp() = whenCreated {
        // With no earlier destination on the back stack this screen is the first one, so the whole
        // activity closes instead.
        if (findNavController().previousBackStackEntry != null) {
            findNavController().navigateUp()
        } else {
            requireActivity().finish()
        }
    }

    override fun connectToBucket(hostBucketWrapper: HostBucketWrapper) = whenCreated {
        requireActivity().apply {
            // The chosen bucket is handed back to the calling activity under the key
            // "selected_aws_host" before the activity finishes.
            setResult(
                1002, Intent().putExtra(
                    "selected_aws_host", hostBucketWrapper
                ))
            finish()
        }
    }

    override fun navigateToBucketsList(buckets: List<HostBucketWrapper>) = whenCreated {
        // The list is turned into an array for the navigation arguments.
        findNavController().navigate(AwsCredentialsDirections.actionToS3BucketsList(buckets.toTypedArray()))
    }

    /**
     * Reads the region from the displayed label, so when no region has been chosen the region
     * value is the choose_region text.
     */
    private fun getCredentials() = AwsCredentials(
        accessKey = getBinding().editForAccessKey.text.toString(),
        secretKey = getBinding().editForSecretKey.text.toString(),
        region = getBinding().regionTextValue.text.toString(),
        bucket = getBinding().specificBucketName.text.toString()
    )

    private fun initActionBar() {
        getBinding().cloudActionBar.apply {
            actionBarTitle.text = getString(R.string.aws_credentials_title)
            actionBarCustomRightButton.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_dots_vertical)
            )
            // The back button only calls hideLoading on the presenter.
            actionBarBackButton.setOnClickListener {
                presenter.hideLoading()
            }
            actionBarCustomRightButton.setOnClickListener {
                presenter.showNoBuckets()
            }
        }
    }

    private fun initListeners() {
        getBinding().bottomPanel.apply {
            viewBucketsButton.setOnClickListener {
                // Sends the current field values together with whether the save switch is on.
                presenter.saveCredentials(getCredentials(), getBinding().bottomPanel.saveCredentialsSwitch.isChecked)
            }

            // Any toggle, in either direction, calls clearState.
            saveCredentialsSwitch.setOnCheckedChangeListener { _, _ ->
                presenter.clearState()
            }
        }

        getBinding().regionLayout.setOnClickListener {
            presenter.showCredentialsForm()
        }
    }

    /**
     * Returns null and shows nothing when the fragment currently has no view.
     */
    private fun showSnackbar(message: String) = view?.let {
        SnackbarBuilder.make(requireActivity(), it, message, 0).show()
    }
}
