package com.server.auditor.ssh.client.presenters.sftp

import android.os.Looper
import aws.AwsCredentials
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.BucketSettingsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sync3.AwsCredentialsStorage

@RunWith(RobolectricTestRunner::class)
class AwsCredentialsPresenterTest {

    /** The credentials form as the presenter sees it: the field errors it was given. */
    private class Form : BucketSettingsView {
        val errors = mutableMapOf<String, String>()
        override fun showAccessKeyFieldError(keyFieldError: String) { errors["access key"] = keyFieldError }
        override fun showSecretTokenFieldError(keyFieldError: String) { errors["secret key"] = keyFieldError }
        override fun showRegionFieldError(regionFieldError: String) { errors["region"] = regionFieldError }
        override fun setRegionValue(region: String) {}
        override fun setSpecificBucketValue(bucketName: String) {}
        override fun showRegionPickerDialog() {}
        override fun openClearPopupMenu() {}
        override fun showOfflineError() {}
        override fun navigateToBucketsList(list: List<HostBucketWrapper>) {}
        override fun connectToBucket(bucket: HostBucketWrapper) {}
        override fun navigateUp() {}
        override fun setAccessKeyValue(value: String) {}
        override fun setSecretTokenValue(value: String) {}
        override fun setClearMenuVisibility(visible: Boolean) {}
        override fun setLoadingLayoutVisibility(visible: Boolean) {}
        override fun initView() {}
    }

    @Test
    fun emptyKeysAreRefusedAndNotStored() {
        val form = Form()
        val presenter = AwsCredentialsPresenter()
        presenter.attachView(form)

        presenter.saveCredentials(AwsCredentials(" ", "", "us-east-1", ""), true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(mapOf("access key" to "Required field", "secret key" to "Required field"), form.errors)
        assertFalse(AwsCredentialsStorage(TermiusStorage.getInstance().keyValueStorage).hasCredentials())
    }
}
