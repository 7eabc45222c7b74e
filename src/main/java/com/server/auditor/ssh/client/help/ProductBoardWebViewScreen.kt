package com.server.auditor.ssh.client.help

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.talmelio.ui.MenuController
import app.ui.binding.ProductBoardBinding
import com.server.auditor.ssh.client.R
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The help page (the feature requests board) in a web view: the loading panel while it loads,
 * the page once loaded, and the error panel, whose tap loads it again, when it can't be loaded.
 */
class ProductBoardWebViewScreen : MvpAppCompatFragment(), HelpDeskView {

    private var binding: ProductBoardBinding? = null
    private var refreshing = false
    private var buttonsEnabled = false
    private var loadFailed = false

    private val presenter by moxyPresenter { ProductBoardWebViewPresenter(pageAddress()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProductBoardBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Help has no bar menu and no add button: the section before leaves neither here (as Keychain takes them over).
        MenuController.takeOverBottomBar(requireActivity(), this)
        MenuController.hideAddButton(requireActivity(), this)
        val binding = binding ?: return
        binding.mailSentImage.setActualImageResource(R.drawable.ic_warning_grey600_36dp)
        binding.productBoardWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                loadFailed = false
            }

            // Told for the page itself only, not for the resources it loads.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                loadFailed = true
                presenter.showLoadError()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                if (!loadFailed) presenter.showPage()
            }
        }
        binding.networkErrorLayout.setOnClickListener {
            setButtonsEnabled(false)
            setRefreshing(true)
            binding.productBoardWebView.reload()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun showError() {
        binding?.subtitleText?.setText(R.string.help_page_error)
    }

    override fun setButtonsEnabled(enabled: Boolean) {
        buttonsEnabled = enabled
        updatePanels()
    }

    override fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
        updatePanels()
    }

    override fun showAddress(address: String) {
        binding?.productBoardWebView?.loadUrl(address)
    }

    /** The error panel shows while a retry is offered, the page once neither it nor loading does. */
    private fun updatePanels() {
        val binding = binding ?: return
        binding.loadingLayout.isVisible = refreshing
        binding.networkErrorLayout.isVisible = buttonsEnabled && !refreshing
        binding.networkErrorLayout.isEnabled = buttonsEnabled
        binding.productBoardWebView.isVisible = !refreshing && !buttonsEnabled
    }

    companion object {
        /** The setting that points the help page at another address (this machine's in runs). */
        const val PAGE_ADDRESS_PROPERTY = "help.page.url"
        private const val PAGE_ADDRESS = "https://help.example/feature-requests"

        fun pageAddress(): String = System.getProperty(PAGE_ADDRESS_PROPERTY, PAGE_ADDRESS)
    }
}
