/*
 * Lets the user pick a local storage directory and hands it to the view as a Host. On first attach
 * it asks RecentDirsStore to load saved directory uris, which arrive through onRecentDirsLoaded.
 * Those uris fill paths, and the view gets a shortened label for each one. Each open method builds
 * a Host from a uri string and its parsed name, then sends it through the view's listener.
 */
package com.server.auditor.ssh.client.presenters.sftp

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.sftp.SftpView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.sftp.SftpManagerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sftp.s3bucket.RecentDirsStore

class LocalStoragePickerPresenter : MvpPresenter<SftpView>(), RecentDirsStore.Callback {

    companion object

    /**
     * Passes this presenter as the callback, so loaded directories come back through
     * onRecentDirsLoaded rather than as a return value.
     */
    private val pathStore: RecentDirsStore = RecentDirsStore(
        AppStorage.getInstance().insensitiveKeyValueRepository,
        Dispatchers.IO,
        this
    )

    /**
     * Keeps the order the store delivered, and the openFirstPath, openSecondPath and openThirdPath
     * methods read it by fixed index.
     */
    private val paths = arrayListOf<String>()

    // Takes the last segment of the uri path, then the part after the last ':'
    private fun parseDirectoryName(s: String): String {
        // A null last segment becomes "", so the result is then "".
        val path = Uri.parse(s).lastPathSegment.orEmpty()
        // For example, "primary:Download" gives "Download". A segment with no ':' is returned
        // whole.
        return path.split("/").last().split(":").last()
    }

    fun showLoading() {
        presenterScope.launch {
            viewState.navigationUp()
        }
    }

    fun showEmptyState() {
        presenterScope.launch {
            viewState.openDocumentTreePicker()
        }
    }

    fun addLocalHost() {
        presenterScope.launch {
            val host = Host(SftpManagerProvider.LOCAL_URI.host, "Sample Local", LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }

    fun openDocumentFile(documentFile: DocumentFile) {
        presenterScope.launch {
            val savedPath = documentFile.uri.toString()
            val savedVolume = parseDirectoryName(savedPath)
            // Stores the picked uri before the Host is sent, so the next load can offer it.
            pathStore.addRecentDir(savedPath)
            val host = Host(savedPath, savedVolume, LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }

    fun openFirstPath() {
        presenterScope.launch {
            // This throws IndexOutOfBoundsException unless onRecentDirsLoaded has already supplied
            // at least one entry. The same holds for index 1 and 2 below.
            val savedPath = paths[0]
            val savedVolume = parseDirectoryName(savedPath)
            val host = Host(savedPath, savedVolume, LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }

    fun openSecondPath() {
        presenterScope.launch {
            val savedPath = paths[1]
            pathStore.addRecentDir(savedPath)
            val savedVolume = parseDirectoryName(savedPath)
            val host = Host(savedPath, savedVolume, LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }

    fun openThirdPath() {
        presenterScope.launch {
            val savedPath = paths[2]
            pathStore.addRecentDir(savedPath)
            val savedVolume = parseDirectoryName(savedPath)
            val host = Host(savedPath, savedVolume, LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }

    override fun onRecentDirsLoaded(items: List<String>) {
        presenterScope.launch {
            // Replaces the list rather than appending, so repeated loads don't create duplicates.
            paths.clear()
            paths.addAll(items)
            // Each label is the parsed name plus ":/", for example "Download:/".
            viewState.updateLastDirectoryItems(paths.map { path -> "${parseDirectoryName(path)}:/" })
        }
    }

    override fun onFirstViewAttach() {
        viewState.initViews()
        presenterScope.launch {
            // Loading runs in presenterScope, and its results come back later through
            // onRecentDirsLoaded.
            pathStore.loadRecentDirs()
        }
    }

}
