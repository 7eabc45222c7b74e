/*
 * Drives an S3 credentials form by handing user input to an S3BucketPresenter and turning its
 * callbacks into view updates. saveCredentials records a start event and asks for validation, and
 * onCredentialsValidated then either lists all buckets or checks one named bucket. Success
 * callbacks record success and send the view to a bucket list or a bucket connection. Failure
 * callbacks record failure, hide the loading layout and mark the form fields. On first attach the
 * interactor restores saved values and reports whether any exist, and onDestroy cancels it.
 */
package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.contracts.BucketSettingsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import sftp.s3bucket.S3BucketPresenter
import kotlinx.coroutines.launch
import app.analytics.Analytics
import moxy.MvpPresenter
import moxy.presenterScope
import aws.AwsCredentials

class AwsCredentialsPresenter : MvpPresenter<BucketSettingsView>(), S3BucketPresenter.Callback {
    companion object

    /**
     * Used only for analytics events. Each connection attempt records a start event in
     * saveCredentials, then either a success event or a failure event with a reason text.
     */
    private val bucketRepository = Analytics.getInstance()
    /**
     * Built with this presenter as its callback, so every result of the interactor's work comes
     * back through the overrides below.
     */
    private val credentialsInteractor = S3BucketPresenter(this)

    fun clearState() {
    }

    override fun onLoading() {
        presenterScope.launch {
            viewState.setLoadingLayoutVisibility(true)
        }
    }

    /**
     * Blanks all four fields and hides the clear menu, matching the state in which no credentials
     * are stored.
     */
    override fun onCredentialsCleared() {
        presenterScope.launch {
            viewState.setAccessKeyValue("")
            viewState.setSecretTokenValue("")
            viewState.setRegionValue("")
            viewState.setSpecificBucketValue("")
            viewState.setClearMenuVisibility(false)
        }
    }

    override fun onBucketsLoadError() {
        presenterScope.launch {
            bucketRepository.trackBucketConnectionFailed("Incorrect credentials to receive buckets")
            viewState.setLoadingLayoutVisibility(false)
            viewState.showAccessKeyFieldError("The access key is invalid")
            viewState.showSecretTokenFieldError("The secret token is invalid")
            viewState.showRegionFieldError("")
        }
    }

    override fun showInvalidRegion(errorMessage: String) {
        presenterScope.launch {
            viewState.showRegionFieldError(errorMessage)
        }
    }

    override fun showAccessKeyRequired(errorMessage: String) {
        presenterScope.launch {
            viewState.showAccessKeyFieldError(errorMessage)
        }
    }

    override fun showSecretKeyRequired(errorMessage: String) {
        presenterScope.launch {
            viewState.showSecretTokenFieldError(errorMessage)
        }
    }

    /**
     * The start event is recorded before validation begins. rememberCredentials is passed through
     * to the interactor unchanged, and the outcome arrives later through the callbacks.
     */
    fun saveCredentials(awsCredentials: AwsCredentials, rememberCredentials: Boolean) {
        presenterScope.launch {
            bucketRepository.trackBucketConnectionStarted()
            credentialsInteractor.validateCredentials(awsCredentials, rememberCredentials)
        }
    }

    fun showCredentialsForm() {
        presenterScope.launch {
            viewState.showRegionPickerDialog()
        }
    }

    override fun onCredentialsValidated(credentials: AwsCredentials) {
        presenterScope.launch {
            // Without a specific bucket name all buckets are listed, otherwise that bucket is checked.
            if (credentials.bucket.isBlank()) {
                credentialsInteractor.loadBuckets(credentials)
            } else {
                credentialsInteractor.validateBucket(credentials)
            }
        }
    }

    /**
     * The success event is recorded before navigating, so it is logged even if the view leaves
     * this screen.
     */
    override fun onBucketsResponse(buckets: List<HostBucketWrapper>) {
        presenterScope.launch {
            bucketRepository.trackBucketConnectionSucceeded()
            viewState.navigateToBucketsList(buckets)
        }
    }

    /**
     * Unlike the bucket listing failure, this also reports the specific bucket as invalid, through
     * the message the region error shows, and leaves the bucket name the user typed in its field.
     */
    override fun onBucketValidationError() {
        presenterScope.launch {
            bucketRepository.trackBucketConnectionFailed("Incorrect credentials to connect to specific bucket")
            viewState.setLoadingLayoutVisibility(false)
            viewState.showAccessKeyFieldError("The access key is invalid")
            viewState.showSecretTokenFieldError("The secret token is invalid")
            viewState.showRegionFieldError("")
            viewState.showRegionFieldError("The specific bucket name is invalid")
        }
    }

    override fun onBucketValidated(bucket: HostBucketWrapper) {
        presenterScope.launch {
            bucketRepository.trackBucketConnectionSucceeded()
            viewState.connectToBucket(bucket)
        }
    }

    /**
     * The clear menu is shown only while stored credentials exist.
     */
    override fun onSavedCredentialsChecked(containsCredentials: Boolean) {
        presenterScope.launch {
            viewState.setClearMenuVisibility(containsCredentials)
        }
    }

    /**
     * Fills the form only. Clear menu visibility is set separately by the result of
     * checkSavedCredentials.
     */
    override fun onCredentialsRestored(credentials: AwsCredentials) {
        presenterScope.launch {
            viewState.setAccessKeyValue(credentials.accessKey)
            viewState.setSecretTokenValue(credentials.secretKey)
            viewState.setRegionValue(credentials.region)
            viewState.setSpecificBucketValue(credentials.bucket)
        }
    }

    override fun onOfflineError() {
        presenterScope.launch {
            viewState.showOfflineError()
        }
    }

    /**
     * initView runs before the interactor is asked to restore values or check for saved
     * credentials, so the view is set up before those callbacks update it.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        credentialsInteractor.restoreCredentials()
        credentialsInteractor.checkSavedCredentials()
    }

    /**
     * Cancelling the interactor here stops its pending work when the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        credentialsInteractor.cancel()
    }

    /**
     * Despite the name, this asks the interactor to clear stored credentials. onCredentialsCleared
     * is the callback that blanks the form.
     */
    fun loadSavedCredentials() {
        presenterScope.launch {
            credentialsInteractor.clearCredentials()
        }
    }

    fun showNoBuckets() {
        presenterScope.launch {
            viewState.openClearPopupMenu()
        }
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }
}
