/*
 * Writes an SSH key's public key text to a document URI and reports the outcome through a
 * callback. exportKey launches on the main dispatcher and switches to ioDispatcher to open the URI
 * in write mode and write. It then returns to main to call onSuccess. An IOException is logged and
 * passed to onFailure.
 */
package app.keyexport2

import android.content.ContentResolver
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import io.sentry.instrumentation.file.SentryFileWriter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import java.io.IOException

/**
 * For exporting public keys to the outside world.
 */
class SshKeyExporter(private val ioDispatcher: CoroutineDispatcher, private val contentResolver: ContentResolver,
        private val exceptionLogger: ErrorLogger
) {

    fun exportKey(keyToExport: SshKeyDBModel, uri: Uri, callback: Callback) {
        val parentJob = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.Main + parentJob)
        scope.launch {
            var outputWriter: SentryFileWriter? = null
            try {
                withContext(ioDispatcher) {
                    // If openFileDescriptor returns null, the block is skipped and nothing is
                    // written, yet onSuccess is still called.
                    contentResolver.openFileDescriptor(uri, "w")?.use { pfd: ParcelFileDescriptor ->
                        outputWriter = SentryFileWriter(pfd.fileDescriptor)
                        with(outputWriter!!) {
                            write(keyToExport.publicKey)
                            flush()
                            close()
                        }
                        // Clearing the reference after the explicit close means the finally block
                        // only closes a writer whose write or flush threw.
                        outputWriter = null
                    }
                }
                callback.onSuccess()
            }catch (exception: IOException){
                exceptionLogger.log(exception)
                // onFailure runs on the main dispatcher, after withContext has returned.
                callback.onFailure()
            } finally {
                // Closes the writer if writing stopped before it was closed
                try {
                    outputWriter?.close()
                } catch (exception: IOException) {
                    exceptionLogger.log(exception)
                }
            }
        }
    }

    interface Callback {
        fun onFailure()

        fun onSuccess()
    }
}
