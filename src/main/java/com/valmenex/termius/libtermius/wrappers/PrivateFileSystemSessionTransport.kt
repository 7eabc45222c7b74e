/*
 * Implements a file-system session over local storage with Android DocumentFile. It is rooted
 * either at a passed-in document tree or at a "private" folder under the app's files directory.
 * Session paths are slash-separated names, resolved by walking child listings down from that root.
 * The current folder is kept as a DocumentFile plus a path string, and changePath updates both.
 * Nearly every operation launches on one coroutine scope backed by a single-thread executor, so
 * operations run one at a time off the caller's thread and report back through the listener they
 * were given.
 */
package com.valmenex.termius.libtermius.wrappers

import android.text.TextUtils

import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.amazonaws.services.s3.model.StorageClass
import com.valmenex.termius.libtermius.sftp.IFileStreamController
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport
import com.valmenex.termius.libtermius.wrappers.sftp.LocalFileReader
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpFileTransfer
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.sftp.BaseSftpManager
import com.server.auditor.ssh.client.sftp.SftpTransferListener

import files.FileItem
import files.sortFileItems
import files.toFileItem

import app.config.ToggleMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

import androidx.documentfile.provider.DocumentFile

import java.io.File
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Local storage session: the app's private folder, or (through TreeFileSystemSessionTransport) a
 * folder tree picked in the system picker.
 */
open class PrivateFileSystemSessionTransport internal constructor(
    private val pickedRoot: DocumentFile?
) : FileSystemSessionTransport() {

    /**
     * Without an argument the session is rooted at the app's private folder, because init falls
     * back to it when pickedRoot is null.
     */
    constructor() : this(null)

    companion object{
        private const val parentFolderAlias = ".."
        private const val emptyString = ""
        private const val incorrectPrefix = "//"
        private const val pathFormat = "%s/%s"
        private const val pathDivider = "/"
        private const val changeModeIsNotSupported = "Change mode is not supported"
        // Used only by changePath. When a path is rebuilt after "..", no divider is appended after
        // the segment at index size minus this value, which is the last segment kept.
        const val pathDividerTriggerValue = 3
    }

    /**
     * The supervisor job lets one failed launch leave sibling operations running; dispose cancels
     * it.
     */
    private val superJob: Job = SupervisorJob()
    /**
     * One thread means launched operations, including the counter updates in scanEntries, never
     * run concurrently.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher + superJob)

    internal val rootDocumentFile: DocumentFile
    /**
     * The folder the session is in; changePath moves it, and rename looks up names among its
     * children.
     */
    internal var currentDocumentFile: DocumentFile
    /**
     * Starts as the absolute path of the private folder, even when a picked tree is the root.
     * changePath replaces it with the session path it reports.
     */
    internal var currentPathValue: String

    /**
     * All paths of this session are resolved under filesDir/private, or under the picked tree.
     */
    init {
        val rootFile = File(TermiusApplication
            .getInstance()
            .filesDir
            .toString() + "/private")
        // The folder is created on every construction, including when pickedRoot is supplied.
        rootFile.mkdirs()

        rootDocumentFile = pickedRoot ?: DocumentFile.fromFile(rootFile)
        currentDocumentFile = rootDocumentFile

        currentPathValue = rootFile.absolutePath
    }

    override fun getCurrentPath() = prepareCurrentPath(currentDocumentFile)

    /**
     * Lists one level of a directory found during a scan. The folder is resolved from the scan
     * base path joined with the entry's relative path, and each child gets a path relative to the
     * same base: entry "a" with child "x" gives "a/x". If the resolved document is not a
     * directory, the result is empty.
     */
    private fun lsDirectory(
        path: String,
        dirEntry: FileItem
    ): List<FileItem> {

        val resultList = ArrayList<FileItem>()
        val documentFile = prepareDocumentFileFromPath(
            path + File.separator + dirEntry.path
        )

        if (documentFile.isDirectory) {
            val documentFiles = documentFile.listFiles()
            for (file in documentFiles) {
                val entry = toFileItem(file)
                entry.path = "${dirEntry.path}/${file.name}"
                resultList.add(entry)
            }
        }

        return resultList
    }

    /**
     * Builds a slash path from the names of the document's ancestors only, outermost first, each
     * followed by a divider, then adds a leading divider. The document's own name is not included,
     * and unnamed ancestors are skipped. Example: parents "a" and above it "private" with no
     * further parent give "/private/a/"; a document with no parent gives "/".
     */
    internal fun prepareCurrentPath(documentFile: DocumentFile): String {
        var parent: DocumentFile? = documentFile.parentFile
        val path = StringBuilder()

        while (parent != null) {
            parent.name?.let {
                path.insert(0, pathDivider)
                path.insert(0, it)
            }
            parent = parent.parentFile
        }

        path.insert(0, pathDivider)

        return path.toString()
    }

    /**
     * Exact lookup. It descends from the root through matching names and returns the document
     * matching the final segment. Segments with no matching child, such as the empty one before a
     * leading slash, leave the parent unchanged. Returns null when the final segment is not found,
     * which transferDirectory uses to tell an existing folder from a missing one.
     */
    private fun prepareDirectoryDocumentFileFromPath(
        path: String
    ): DocumentFile? {

        val segments = path.split(pathDivider)

        var parentDocumentFile = rootDocumentFile

        segments.forEachIndexed { index, directory ->
            parentDocumentFile.listFiles().forEach {
                if (it.name == directory) {
                    // if it will be the last iteration then return found document file
                    if (index == segments.size - 1) {
                        return it
                    } else { // start a new iteration with parent document file
                        parentDocumentFile = it
                        // This only ends the check of this child; the remaining children already
                        // listed are still compared, and the next segment is searched in the newly
                        // chosen parent.
                        return@forEach
                    }
                }
            }
        }

        return null
    }

    /**
     * Lenient lookup that never returns null. Unmatched segments are skipped, so the result is the
     * deepest document matched, or the root if none matched. Example: for "/docs/new", where docs
     * exists but new does not, it returns docs. makeDirectory and transferDirectory rely on this
     * to find the folder in which to create the last segment.
     */
    internal fun prepareDocumentFileFromPath(
        path: String
    ): DocumentFile {

        // The bare divider maps straight to the root instead of scanning for a child with an empty
        // name.
        if (path == pathDivider) {
            return rootDocumentFile
        }

        val segments = path.split(pathDivider)

        var parentDocumentFile = rootDocumentFile

        segments.forEach { directory ->
            parentDocumentFile.listFiles().forEach {
                if (it.name == directory) {
                    parentDocumentFile = it
                    return@forEach
                }
            }
        }

        return parentDocumentFile
    }

    override fun changeMode(
        path: String,
        permissions: Int,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        // Answers synchronously on the calling thread, unlike the launched operations.
        sftpActionsListener.onChangeModeRequestFinished(changeModeIsNotSupported)
    }

    override fun changePath(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            var documentResult: DocumentFile? = null
            var outPath: String = path

            when {
                // ".." anywhere in the path means one level up from the current document, not from
                // the folders named in the path. The path string is rebuilt separately by dropping
                // its last two segments.
                path.split(pathDivider).contains(parentFolderAlias) -> {
                    documentResult = currentDocumentFile.parentFile
                    val segments = path.split(pathDivider)

                    if (segments.isNotEmpty()) {
                        outPath = pathDivider
                        // Example: "/docs/sub/.." splits into ["", "docs", "sub", ".."], so
                        // endIndex is 2. Index 0 is empty and skipped; "docs" is added with no
                        // divider because 1 equals 4 minus 3, giving "/docs".
                        val endIndex = segments.size - 2
                        for (index in 0 until endIndex) {
                            if (!TextUtils.isEmpty(segments[index])) {
                                outPath += segments[index]
                                if (index != segments.size - pathDividerTriggerValue) {
                                    outPath += pathDivider
                                }
                            }
                        }

                    }
                }
                path.startsWith(incorrectPrefix) -> {
                    // A doubled leading divider is reduced to one by dropping the first character.
                    outPath = path.substring(1)
                }
            }

            // When the current document has no parent, as at the root, the rebuilt path is
            // resolved instead.
            currentDocumentFile = documentResult ?: prepareDocumentFileFromPath(outPath)

            currentPathValue = outPath

            sftpActionsListener.onGetPathRequestFinished(currentPathValue)
        }
    }

    /**
     * No connection exists for local storage: connect and disconnect do nothing, and isConnected
     * is always true.
     */
    override fun isConnected() = true

    override fun disconnect() { }

    override fun getLocalCurrentFile() = currentDocumentFile

    /**
     * Storage classes, the S3 client and bucket, and transfer cancellation do not apply here;
     * these members do nothing or return null.
     */
    override fun changeStorageClass(
        absPath: String,
        storageClass: StorageClass,
        callback: BaseSftpManager.SftpStorageClassListener
    ) { }

    override fun fetchStorageClass(absPath: String?, callback: BaseSftpManager.SftpStorageClassListener?) { }

    override fun getS3Client(): AmazonS3Client? = null

    override fun getS3Bucket(): Bucket? = null

    override fun cancelTransferring() {}

    override fun getGetSizeFileModels(
        direction: Int,
        isFileTransferBetweenRemoteHosts: Boolean,
        path: String,
        fileSystemEntries: List<FileItem>,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            // Adds only the sizes already recorded on the given entries. Folders are not walked,
            // so their contents are not counted.
            val totalSize = AtomicLong()
            fileSystemEntries.forEach {
                totalSize.addAndGet(it.size)
            }
            sftpActionsListener.onRequestSizeExecuted(
                    direction,
                    isFileTransferBetweenRemoteHosts,
                    path,
                    totalSize.get()
            )
        }
    }

    override fun getLocalRootFile() = rootDocumentFile

    /**
     * A new ConnectionLogger is created on each call.
     */
    override fun getLogger() = ConnectionLogger()

    override fun listPath(
        sortType: ToggleMode,
        fileSystemEntries: MutableList<FileItem>,
        path: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val sourceList = ArrayList<FileItem>()
            val currentFile = prepareDocumentFileFromPath(path)
            if (currentFile.isDirectory) {
                // Children are appended to the caller's list, so entries it already held are kept
                // and sorted with them; the listener receives a copy.
                currentFile.listFiles().forEach {
                    val fileEntity = toFileItem(it)
                    fileSystemEntries.add(fileEntity)
                }

                // The sort receives prepareCurrentPath of the folder, which holds the names of its
                // ancestors, not the folder's own name.
                sortFileItems(fileSystemEntries, prepareCurrentPath(currentFile), sortType)

                sourceList.addAll(fileSystemEntries)
            }

            // The error text is always empty; a path that resolves to a non-directory reports an
            // empty list.
            sftpActionsListener.onLsRequestFinished(sourceList, emptyString)
        }
    }

    override fun makeDirectory(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // Resolves the deepest existing folder on the path, then creates the last segment
            // inside it; for example, "/docs/new" creates new in docs.
            val currentDirectory = prepareDocumentFileFromPath(path)
            val segments = path.split(pathDivider)

            var errorMessage = emptyString
            if (segments.isNotEmpty()) {
                val targetFile = currentDirectory.createDirectory(segments[segments.size - 1])
                // createDirectory may return null, and a returned document is also checked to
                // exist before success is reported.
                if (targetFile == null || !targetFile.exists()) {
                    errorMessage =
                            TermiusApplication.getInstance().getString(R.string.private_storage_cannot_create_dir)
                }

                sftpActionsListener.onMkDirRequestFinished(errorMessage)
            }
        }
    }

    /**
     * Always returns null, so this session offers no writer.
     */
    override fun getFileWriter(path: String, mode: Int, writeCallback: IWriteFileCallback) = null

    override fun getFileReader(path: String, readCallback: IReadFileCallback): IFileStreamController {
        // Reading is delegated to LocalFileReader, which is given the session root along with the
        // path.
        return LocalFileReader(
            rootDocumentFile,
            path,
            readCallback
        )
    }

    override fun prepareListForDeleteAndGet(
        direction: Int,
        isFilesForRemoving: Boolean,
        isFileTransferBetweenRemoteHosts: Boolean,
        absPath: String,
        initialFileSystemEntries: List<FileItem>,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        // The full list goes to onFilesListPrepared once scanEntries calls scanFinished: top-level
        // entries first, then each deeper level.
        scope.launch {
            val foundEntries = ArrayList<FileItem>()

            val callback = object : ScanFolderCallback {
                override fun scanFinished() {
                    sftpActionsListener.onFilesListPrepared(
                            direction,
                            isFilesForRemoving,
                            isFileTransferBetweenRemoteHosts,
                            absPath,
                            foundEntries
                    )
                }
            }

            // Passes the launched coroutine's own scope, whose context carries the single-thread
            // dispatcher, so the follow-up launches in scanEntries also run serially.
            scanEntries(absPath, foundEntries, initialFileSystemEntries, callback, this)
        }
    }

    /**
     * Breadth-first walk. Every entry of the current level is added to resultList, and each
     * directory among them is listed one level with lsDirectory. Once as many listing results have
     * arrived as there were directories, the combined children become the next level. A level with
     * no directories ends the walk with scanFinished. Example: [a/, f] adds a and f, lists a into
     * [a/x, a/y/], adds those, lists a/y, and finishes when those children contain no folders.
     */
    internal suspend fun scanEntries(
        path: String,
        resultList: MutableList<FileItem>,
        fileSystemEntries: List<FileItem>,
        callback: ScanFolderCallback,
        scope: CoroutineScope
    ) {
        val sftpDirEntries = ArrayList<FileItem>()
        val entriesForNextStep = ArrayList<FileItem>()

        fileSystemEntries.forEach {
            if (it.isDirectory) {
                resultList.add(it)
                sftpDirEntries.add(it)
            } else {
                resultList.add(it)
            }
        }

        val foundDirsCount = sftpDirEntries.size

        if (foundDirsCount != 0) {
            val lsCallback = object : LsCallback {
                // Counts finished listings; comparing it with foundDirsCount makes the next level
                // start only after every directory of this level has been listed.
                var callbacksCounter = 0
                override fun lsFinishedError() {
                    scope.launch {
                        callbacksCounter++
                        if (callbacksCounter == foundDirsCount) {
                            scanEntries(path, resultList, entriesForNextStep, callback, scope)
                        }
                    }
                }

                override fun lsFinishedSuccess(foundEntriesByLs: List<FileItem>) {
                    // Each result is recorded in its own launched coroutine. On the single-thread
                    // dispatcher these run after the listing loop, one at a time, so the counter
                    // needs no locking.
                    scope.launch {
                        entriesForNextStep.addAll(foundEntriesByLs)

                        callbacksCounter++
                        if (callbacksCounter == foundDirsCount) {
                            scanEntries(path, resultList, entriesForNextStep, callback, scope)
                        }
                    }
                }
            }
            sftpDirEntries.forEach {
                val entries = lsDirectory(path, it)
                // lsDirectory runs synchronously here; the callback only defers the bookkeeping.
                lsCallback.lsFinishedSuccess(entries)
            }
        } else {
            callback.scanFinished()
        }
    }

    override fun remove(path: String, isDir: Boolean, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // Deletes whatever prepareDocumentFileFromPath resolves. Directory removal reports two
            // empty strings on success, and the message plus path on failure. File removal always
            // passes the path.
            val sftpFile = prepareDocumentFileFromPath(path)
            if (isDir) {
                if (sftpFile.delete()) {
                    sftpActionsListener.onRmDirRequestFinished(emptyString, emptyString) {}
                } else {
                    sftpActionsListener.onRmDirRequestFinished(
                            TermiusApplication.getInstance()
                                    .getString(R.string.private_storage_cannot_rm_dir),
                            path
                    ) {}
                }
            } else {
                val errorMessage = if (sftpFile.delete()) {
                    emptyString
                } else {
                    TermiusApplication.getInstance()
                            .getString(R.string.private_storage_cannot_rm_file)
                }
                sftpActionsListener.onRmRequestFinished(errorMessage, path)
            }
        }
    }

    override fun rename(
        path: String,
        newPath: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            var errorMessage = emptyString
            var documentFile: DocumentFile? = null
            // path is matched as a bare child name of the current folder, not resolved from the
            // root, and renameTo receives newPath as the new name.
            currentDocumentFile.listFiles().forEach {
                if (it.name == path) {
                    documentFile = it
                    return@forEach
                }
            }

            if (documentFile != null) {
                if (!documentFile!!.renameTo(newPath)) {
                    errorMessage =
                            TermiusApplication.getInstance().getString(R.string.private_storage_unable_rename, path)
                }
            } else {
                // A missing name and a failed rename produce the same message.
                errorMessage =
                        TermiusApplication.getInstance().getString(R.string.private_storage_unable_rename, path)
            }

            sftpActionsListener.onRenameRequestFinished(errorMessage)
        }
    }

    override fun requestHomePath(sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // Home is computed from the root's ancestors, so a root with no parent document gives
            // "/".
            sftpActionsListener.onGetHomePathRequestFinished(prepareCurrentPath(rootDocumentFile))
        }
    }

    override fun transferFile(
        direction: Int,
        absoluteSourcePath: String,
        sourcePath: String,
        destinationPath: String,
        isLastFile: Boolean,
        isDirectory: Boolean,
        sourceSftpManager: SftpManager,
        destinationSftpManager: SftpManager,
        sftpProgressMonitor: SftpTransferListener,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            if (isDirectory) {
                when (direction) {
                    // Directory entries are not copied here; the destination session creates the
                    // folder through transferDirectory. For these directions the target is the
                    // destination's current path joined with sourcePath by a divider.
                    0, 1, 5, 6, 7, 8 -> {
                        val tmpPath = String.format(
                                pathFormat,
                                destinationSftpManager.fileSystemSession.currentPath,
                                sourcePath
                        )
                        destinationSftpManager.fileSystemSession.transferDirectory(direction, isLastFile, tmpPath, sftpActionsListener)
                    }

                    // These directions use destinationPath as given. Any other direction value
                    // does nothing and reports nothing.
                    2, 3, 4 -> {
                        destinationSftpManager.fileSystemSession.transferDirectory(direction, isLastFile, destinationPath, sftpActionsListener)
                    }
                }
            } else {
                // Files are handed to SftpFileTransfer together with both managers and the
                // progress listener.
                SftpFileTransfer(
                        direction,
                        absoluteSourcePath,
                        sourcePath,
                        destinationPath,
                        isLastFile,
                        sourceSftpManager,
                        destinationSftpManager,
                        sftpProgressMonitor,
                        sftpActionsListener
                ).startTransfer()
            }
        }
    }

    override fun transferDirectory(
        direction: Int,
        isLastFileEntry: Boolean,
        path: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val currentDestinationDirectory = prepareDocumentFileFromPath(path)
            val tmpDocumentFile = prepareDirectoryDocumentFileFromPath(path)

            // If the exact lookup finds the final segment and the lenient one lands on the same
            // document, the folder already exists. It then counts as transferred without anything
            // being created.
            if (tmpDocumentFile != null &&
                    currentDestinationDirectory.uri == tmpDocumentFile.uri) {
                sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
                return@launch
            }

            val segments = path.split(pathDivider)
            if (segments.isNotEmpty()) {
                // Otherwise the last segment is created inside the deepest existing ancestor. Only
                // a created folder that exists counts as success; anything else reports error code
                // 0.
                val deepDirectory = currentDestinationDirectory.createDirectory(segments[segments.size - 1])
                if (deepDirectory != null && deepDirectory.exists()) {
                    sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
                    return@launch
                }
            }

            sftpActionsListener.onError(0)
        }
    }

    override fun dispose() {
        // Cancelling first stops pending launched work before the executor thread is shut down;
        // launches after this do not run.
        superJob.cancel()
        dispatcher.close()
    }

    override fun connect() { }


}
