/*
 * Opens the SFTP connection picker in its S3 mode and asks for buckets with both key fields empty.
 * Both fields must show "Required field", and the credentials storage must stay empty afterwards.
 */
package com.server.auditor.ssh.client.sftp

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sync3.AwsCredentialsStorage

@RunWith(RobolectricTestRunner::class)
class AwsCredentialsScreenTest {

    @Test
    fun emptyKeysAreRefusedAndNotStored() {
        // The "s3FromMainScreen" action makes the picker show the S3 credentials form.
        val intent = Intent(RuntimeEnvironment.getApplication(), SftpConnectionPickerActivity::class.java)
            .setAction("s3FromMainScreen")
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Flips the save switch before submitting; the final check then shows that the refused
        // empty keys were not written.
        activity.findViewById<View>(R.id.save_credentials_switch).performClick()
        activity.findViewById<View>(R.id.view_buckets_button).performClick()
        // Idles so the validation posted by the click has run before the errors are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Required field", activity.findViewById<TextInputLayout>(R.id.access_key_layout).error)
        assertEquals("Required field", activity.findViewById<TextInputLayout>(R.id.secret_key_layout).error)
        assertFalse(AwsCredentialsStorage(TermiusStorage.getInstance().keyValueStorage).hasCredentials())
    }
}
