/*
 * Hosts a WebView with JavaScript enabled. Its WebViewClient checks every navigation the page
 * makes and every main-frame load error, and either one can end the activity with a result. A
 * missing or blank address ends it at once with RESULT_CANCELED and no extras. When the activity
 * is recreated, the WebView's history goes into the instance Bundle and is restored from it
 * instead of loading the start address again.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.EnterpriseSsoWebViewBinding

/**
 * Runs the enterprise single sign-on page given in the "auth_url" extra. When the page leads to
 * an address carrying a "one_token" parameter, the activity finishes with RESULT_OK and that token
 * in the "one_token" extra; a failed page load finishes it with RESULT_CANCELED and the error code
 * in "web_client_error_result_code".
 */
class EnterpriseSsoWebViewActivity : AppCompatActivity() {

    private lateinit var binding: EnterpriseSsoWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnterpriseSsoWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val authUrl = intent.getStringExtra(EXTRA_AUTH_URL)
        // Both a null and a whitespace-only extra take this branch.
        if (authUrl.isNullOrBlank()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        binding.mainWebView.settings.javaScriptEnabled = true
        binding.mainWebView.webViewClient = object : WebViewClient() {
            // Returning true for a token address stops the WebView from loading it. Other
            // addresses return false and load normally.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                finishIfTokenIn(request.url)

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failures of sub-resources such as images or scripts are ignored. Only a failure
                // of the page itself ends the flow.
                if (request.isForMainFrame) {
                    setResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_ERROR_CODE, error.errorCode))
                    finish()
                }
            }
        }
        // A fresh start loads the sign-in page. After recreation, the saved WebView state is used
        // instead, so the user is not sent back to the first page.
        if (savedInstanceState == null) {
            binding.mainWebView.loadUrl(authUrl)
        } else {
            binding.mainWebView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mainWebView.saveState(outState)
    }

    private fun finishIfTokenIn(url: Uri): Boolean {
        val token = url.getQueryParameter(EXTRA_ONE_TOKEN) ?: return false
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ONE_TOKEN, token))
        finish()
        return true
    }

    private companion object {
        const val EXTRA_AUTH_URL = "auth_url"
        const val EXTRA_ONE_TOKEN = "one_token"
        const val EXTRA_ERROR_CODE = "web_client_error_result_code"
    }
}
