/*
 * Presents one S3 bucket as a file system session for the SFTP screens. S3 keys are flat, so each
 * listing fetches every key in the bucket page by page and builds a PathTree from the
 * slash-separated keys. Directory listings, recursive scans, sizes and storage classes are then
 * answered from that tree. S3 calls run on one background thread through withContext, and
 * listeners get their results back on the main thread. A folder is an empty object whose key ends
 * with a slash, and changePath sets currentPath, which listChildren and rename use to resolve
 * relative names.
 */
package app.sftp.s3

import files.FileItemSorter
import files.FileItem
import android.text.TextUtils
import app.config.ToggleMode
import com.amazonaws.AmazonClientException
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.AmazonS3Exception
import com.amazonaws.services.s3.model.Bucket
import com.amazonaws.services.s3.model.CopyObjectResult
import com.amazonaws.services.s3.model.PutObjectResult
import com.amazonaws.services.s3.model.S3ObjectSummary
import com.amazonaws.services.s3.model.StorageClass
import com.valmenex.termius.libtermius.sftp.IFileStreamController
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpFileTransfer
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.CalculateSizeCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.S3ParseCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import com.server.auditor.ssh.client.sftp.BaseSftpManager
import com.server.auditor.ssh.client.sftp.SftpTransferListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.documentfile.provider.DocumentFile
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

internal class S3Session(
    private val s3Client: AmazonS3Client,
    private val bucket: Bucket
) : FileSystemSessionTransport(), S3ParseCallback {

    companion object

    /**
     * A SupervisorJob, so one failed launch does not cancel the others; disconnect cancels it and
     * with it every pending request.
     */
    private val coroutineJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + coroutineJob)
    /**
     * A single worker thread, so S3 requests run one at a time, in order, away from the main
     * thread.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Set only by changePath, always with one leading slash, for example "/photos/2020"; an empty
     * string until the first changePath.
     */
    private var currentPath: String = ""
    /**
     * Replaced by a new tree on every full listing, so a lookup always sees the keys from the most
     * recent listAllObjects.
     */
    private var fileTree = PathTree()
    /**
     * Reset to 0 by changePath and incremented at the start of each listPath.
     */
    private var listCount = 0

    private var currentTransfer: SftpFileTransfer? = null
    /**
     * Pinned to English and UTC, so the same object shows the same date text on every device.
     */
    private val dateFormat = SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // Builds an ls-style line: storage class, child count, owner, group, size and date
    private fun formatEntryLine(node: PathNode): String {
        // Builds fields in ls column order. For a file of 10 bytes with storage class "STANDARD",
        // it gives "standard 1  -  -   10  " followed by the date; a folder starts with "-".
        val permissions = buildString {
            val summary = node.summary

            if (summary != null && !node.isFolder) {
                // Spaces become underscores, so the class stays one whitespace-separated field.
                append(summary.storageClass.replace(" ", "_").lowercase(Locale.ENGLISH))
            } else {
                append('-')
            }
            // A file with no children counts as 1, like a link count; a folder gives its number of
            // children, which is 0 when it is empty.
            val childCount = if (node.children.isEmpty() && !node.isFolder) 1 else node.children.size

            append(' ')
            append(childCount)
            append(' ')
            append(' ')
            append('-')
            append(' ')
            append(' ')
            append('-')
            append(' ')
            append(' ')
            append(' ')
            append(node.size)
            if (summary != null) {
                append(' ')
                append(' ')
                // Objects from the listing use the summary's date; tree nodes without a summary
                // fall back to the node's own lastModified, or to "? ? ?".
                append(dateFormat.format(summary.lastModified))
            } else {
                val lastModified = node.lastModified

                if (lastModified == null) {
                    append(' ')
                    append(' ')
                    append("? ? ?")
                } else {
                    append(' ')
                    append(' ')
                    append(dateFormat.format(lastModified))
                }
            }
        }
        return permissions
    }

    private fun resetTree() {
        fileTree = PathTree()
    }

    private fun indexSummaries(
        summaries: List<S3ObjectSummary>,
        callback: S3ParseCallback,
        sortType: ToggleMode,
        fileSystemEntries: MutableList<FileItem>,
        path: String,
        listener: OnLibTermiusSftpSessionActionListener
    ) {
        // Starts from an empty tree, so keys removed on the server since the last listing
        // disappear.
        resetTree()

        summaries.forEach {
            // A key of exactly "/" would give a node with no name, so it is left out of the tree.
            if (TextUtils.equals("/", it.key)) {
                return@forEach
            }
            fileTree.add(it.key, it)
        }
        // The callback runs only after every key is in the tree, so parseS3Finished can look up
        // any path.
        callback.parseS3Finished(sortType, fileSystemEntries, path, listener)
    }

    private fun listAllObjects(
        callback: S3ParseCallback,
        sortType: ToggleMode,
        fileSystemEntries: MutableList<FileItem>,
        path: String,
        listener: OnLibTermiusSftpSessionActionListener
    ) {
        coroutineScope.launch {
            try {
                // S3 returns the listing in pages; each later page is requested from the previous
                // result until isTruncated is false, so summaries ends up holding every key in the
                // bucket.
                var objects = withContext(dispatcher) { s3Client.listObjects(bucket.name) }
                val summaries = ArrayList(objects.objectSummaries)
                while (objects.isTruncated) {
                    objects = withContext(dispatcher) {s3Client.listNextBatchOfObjects(objects)}
                    summaries.addAll(objects.objectSummaries)
                }
                // Runs back on the main thread, because the withContext blocks have returned.
                indexSummaries(summaries, callback, sortType, fileSystemEntries, path, listener)
            } catch (s3Exception: AmazonS3Exception) {
                // Service errors show S3's own error text; any other failure shows the exception
                // message. In both cases no listing is reported.
                listener.showErrorMessage(s3Exception.errorMessage)
            } catch (e: Exception) {
                listener.showErrorMessage(e.message)
            }
        }
    }

    /**
     * Resolves the folder relative to currentPath. With currentPath "/photos" and item "2020", it
     * looks up "photos/2020/" and returns its children named "2020/<child>". It always reports
     * success, with an empty list when the folder is not in the tree.
     */
    private fun listChildren(item: FileItem, callback: LsCallback) {
        val ls = ArrayList<FileItem>()
        val root = fileTree.root

        var rootPath = currentPath
        if (rootPath.startsWith("/")) {
            rootPath = rootPath.substring(1)
        }
        if (!TextUtils.isEmpty(rootPath)){
            rootPath += "/"
        }
        val node = root.find(rootPath + item.name + "/")

        node?.children?.forEach {
            val newFileItem = FileItem(item.name + "/" + it.name, formatEntryLine(it), it.size, it.isFolder, 0)

            ls.add(newFileItem)
        }
        callback.lsFinishedSuccess(ls)
    }

    /**
     * Walks the tree one level at a time. Every entry goes into results; the folders of this level
     * are listed, and once all of them have answered, it recurses on the children found. It calls
     * scanFinished when a level holds no folders.
     */
    private fun scanFolderRecursive(
        results: MutableList<FileItem>,
        currentFolders: List<FileItem>,
        callback: ScanFolderCallback
    ) {
        val folders = ArrayList<FileItem>()
        val foundResults = ArrayList<FileItem>()
        currentFolders.forEach {
            if (it.isDirectory) {
                folders.add(it)
                results.add(it)
            } else {
                results.add(it)
            }
        }
        val size = folders.size

        if (size != 0) {
            val lsCallback = object : LsCallback {
                // Counts both successful and failed listings, so the next level starts even when
                // some folders fail.
                private var finishedCount = 0

                override fun lsFinishedSuccess(fileModelList: List<FileItem>) {
                    foundResults.addAll(fileModelList)
                    finishedCount++
                    if (finishedCount == size) {
                        // listChildren answers synchronously, so this recursion happens inside the
                        // last listChildren call of the level.
                        scanFolderRecursive(results, foundResults, callback)
                    }
                }

                override fun lsFinishedError() {
                    finishedCount++
                    if (finishedCount == size) {
                        scanFolderRecursive(results, foundResults, callback)
                    }
                }
            }

            folders.forEach {
                listChildren(it, lsCallback)
            }

        } else {
            callback.scanFinished()
        }
    }

    /**
     * Collects the given entries plus all their descendants, then passes that whole list to the
     * callback.
     */
    private fun calculateSize(list: List<FileItem>,callback: CalculateSizeCallback){
        val listResult = ArrayList<FileItem>()
        scanFolderRecursive(listResult,list,object : ScanFolderCallback {
            override fun scanFinished() {
                callback.onLsResult(listResult)
            }
        })
    }
    /**
     * total is a one-element array so that the lambda in getGetSizeFileModels can add to it. The
     * sum includes every entry in the list, folders included, using each FileItem's size.
     */
    private fun accumulateSizes(total: LongArray, listener: OnLibTermiusSftpSessionActionListener,
                                id: Int ,isRecursive : Boolean, path : String,it: List<FileItem>) {
        it.forEach {
            total[0] += it.size
        }
        listener.onRequestSizeExecuted(id, isRecursive, path, total[0])
    }

    override fun connect() {
        // There is nothing to open on the network; the session only starts with an empty tree.
        initialize()
    }

    override fun disconnect() {
        // Cancels pending requests before shutting down the client, so no coroutine issues a
        // request on a closed client.
        coroutineJob.cancel()
        s3Client.shutdown()
    }

    private fun initialize() {
        resetTree()
    }

    override fun dispose() {
    }

    override fun getCurrentPath(): String {
        return currentPath
    }

    /**
     * Leading slash removed because S3 keys are relative to the bucket root.
     */
    override fun listPath(sortType: ToggleMode, fileSystemEntries: MutableList<FileItem>, path: String, listener: OnLibTermiusSftpSessionActionListener) {
        listCount++
        var actPath = path
        if (path.startsWith("/")) {
            actPath = path.substring(1)
        }
        try {
            // listCount has just been incremented, so the second branch holds whenever the first
            // does not. As a result, every call lists the whole bucket again.
            when {
                fileTree.isEmpty() -> {
                    listAllObjects(this, sortType, fileSystemEntries, actPath, listener)
                }
                listCount >= 1 -> {
                    listAllObjects(this, sortType, fileSystemEntries, actPath, listener)
                }
            }
        } catch (exception: AmazonS3Exception) {
            listener.onError(-1)
        }
    }

    /**
     * Normalises the path to one leading slash. When a segment is "..", the last two segments are
     * dropped. For example, "/a/b/.." splits into "", "a", "b", "..": size is 2, index 0 is empty,
     * index 1 adds "a" with no trailing slash (1 equals 4 - 3), and the result is "/a".
     */
    override fun changePath(path: String, listener: OnLibTermiusSftpSessionActionListener) {
        var actPath = path
        while (actPath.startsWith("/")){
            actPath = actPath.substring(1)
        }
        actPath = "/$actPath"
        if (actPath.split("/").contains("..") ){
            val split = actPath.split("/")
            if (split.isNotEmpty()){
                val size = split.size - 2
                actPath = "/"
                for (i in 0 until size) {
                    if (!TextUtils.isEmpty(split[i])) {
                        actPath += split[i]
                        if (i != split.size - 3) {
                            actPath += "/"
                        }
                    }
                }
            }
        }
        currentPath = actPath
        // A new directory starts a fresh listing count.
        listCount = 0
        listener.onGetPathRequestFinished(actPath)
    }

    override fun requestHomePath(listener: OnLibTermiusSftpSessionActionListener) {
        // The bucket root is the home of every S3 session.
        listener.onGetHomePathRequestFinished("/")
    }

    override fun changeMode(path: String, mode: Int, listener: OnLibTermiusSftpSessionActionListener) {

    }

    override fun cancelTransferring() {

    }

    /**
     * Creates a folder as an empty object whose key ends with a slash. For example, "/docs"
     * becomes the key "docs/". The listener gets an empty string on success, otherwise an error
     * text.
     */
    override fun makeDirectory(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        var newPath = path
        while (newPath.startsWith("/")) {
            newPath = newPath.substring(1)
        }
        if (!newPath.endsWith("/")) {
            newPath = "$newPath/"
        }
        coroutineScope.launch {
            try {
                val body: PutObjectResult? = withContext(dispatcher) {
                    s3Client.putObject(bucket.name, newPath, "")
                }
                if (body != null) {
                    sftpActionsListener.onMkDirRequestFinished("")
                } else {
                    sftpActionsListener.onMkDirRequestFinished("Error during directory creation")
                }
            } catch (e: Exception) {
                sftpActionsListener.onMkDirRequestFinished(e.message)
            }
        }
    }

    override fun remove(path: String, isDir: Boolean, listener: OnLibTermiusSftpSessionActionListener) {

        coroutineScope.launch{
            var actPath = path
            while (actPath.startsWith("/")) {
                actPath = actPath.substring(1)
            }
            // A folder is deleted through its marker key: "dir" becomes "dir/". This call deletes
            // only that single object.
            if (isDir) {

                try {
                    if (!actPath.endsWith("/")) actPath += "/"
                    withContext(dispatcher) { s3Client.deleteObject(bucket.name, actPath) }
                    listener.onRmDirRequestFinished("","") {}
                } catch (e: RuntimeException) {
                    // Failures report the exception's localised message; success reports an empty
                    // string.
                    listener.onRmDirRequestFinished(e.localizedMessage,"") {}
                }
            } else {

                try {
                    withContext(dispatcher) { s3Client.deleteObject(bucket.name, actPath) }
                    listener.onRmRequestFinished("", "")
                } catch (e: RuntimeException) {
                    listener.onRmRequestFinished(e.localizedMessage, "")
                }
            }
        }
    }

    /**
     * A folder on the S3 side of a transfer is just its marker object, so transferring a directory
     * means writing "path/" as an empty object and then reporting it as transferred.
     */
    override fun transferDirectory(id: Int, isSrc: Boolean, path: String, listener: OnLibTermiusSftpSessionActionListener) {
        coroutineScope.launch {
            var folderName = if (!path.endsWith("/")) "$path/" else path
            while (folderName.startsWith("/")) {
                folderName = folderName.substring(1)
            }
            try {
                withContext(dispatcher) { s3Client.putObject(bucket.name, folderName, "") }
                listener.onFileTransferred(id, isSrc)
            } catch (e: RuntimeException) {
                listener.onError(0)
            }
        }
    }

    override fun getFileReader(path: String, writeCallback: IReadFileCallback): IFileStreamController? = null

    override fun getFileWriter(path: String, mode: Int, writeCallback: IWriteFileCallback): IFileStreamController? = null

    override fun getLocalRootFile(): DocumentFile? = null

    override fun getLocalCurrentFile(): DocumentFile? = null

    override fun rename(path: String, newPath: String, listener: OnLibTermiusSftpSessionActionListener) {
        // Paths resolve against currentPath. With currentPath "/a", "x" becomes "/a/x" and then
        // the key "a/x"; with an empty currentPath, it becomes "x".
        var source = "$currentPath/$path"
        var destination = "$currentPath/$newPath"
        coroutineScope.launch {
            var copyResult: CopyObjectResult? = null
            while (source.startsWith("/")) {
                source = source.substring(1)
            }
            while (destination.startsWith("/")) {
                destination = destination.substring(1)
            }
            try {
                // S3 has no rename: the object is copied to the new key, and the source is deleted
                // only after the copy has succeeded.
                copyResult = withContext(dispatcher) { s3Client.copyObject(bucket.name, source, bucket.name, destination) }
            } catch (exception: AmazonS3Exception) {
                // A NoSuchKey error on the copy gets its own message. Any failed copy leaves
                // copyResult null, so the delete below is skipped.
                if (TextUtils.equals("NoSuchKey", exception.errorCode)) {
                    listener.onRenameRequestFinished("Sorry, this operation doesn't support")
                } else {
                    listener.onRenameRequestFinished("Error during rename")
                }
            } catch (exception: AmazonClientException) {
                listener.onRenameRequestFinished("Error during rename")
            }
            if (copyResult != null) {
                try {
                    withContext(dispatcher) { s3Client.deleteObject(bucket.name, source) }
                    listener.onRenameRequestFinished("")
                } catch (e: Exception) {
                    listener.onRenameRequestFinished(e.message)
                }
            }
        }
    }

    override fun isConnected() = true

    override fun getLogger() = ConnectionLogger()

    /**
     * Answered from the cached tree without a request. It fails when the key is not in the tree or
     * its node has no summary, which is the case for folders known only from key prefixes.
     */
    override fun fetchStorageClass(absolutePathSrc: String, callback: BaseSftpManager.SftpStorageClassListener) {
        var path = absolutePathSrc
        while (path.startsWith("/")) {
            path = path.substring(1)
        }
        val node = fileTree.root.find(path)

        node?.summary?.storageClass?.let {
            callback.onStorageClassLoaded(StorageClass.fromValue(it))
        } ?: run {
            callback.onStorageClassFailed()
        }
    }

    override fun changeStorageClass(absPath: String, storageClass: StorageClass, callback: BaseSftpManager.SftpStorageClassListener) {
        coroutineScope.launch {
            var path = absPath
            while (path.startsWith("/")) {
                path = path.substring(1)
            }
            // The change is sent only when the key is in the cached tree; otherwise neither
            // callback method is called.
            val node = fileTree.root.find(path)
            node?.let {
                try {
                    withContext(dispatcher) { s3Client.changeObjectStorageClass(bucket.name, path, storageClass) }
                    callback.onStorageClassLoaded(storageClass)
                } catch (e: Exception) {
                    callback.onStorageClassFailed()
                }
            }
        }
    }

    override fun getGetSizeFileModels(id: Int, isRecursive: Boolean, path: String, fileSystemEntries: List<FileItem>, listener: OnLibTermiusSftpSessionActionListener) {
        val total = longArrayOf(0)
        // The lambda becomes the CalculateSizeCallback: when the recursive scan ends, it sums the
        // sizes of all collected items and reports the total once.
        calculateSize(fileSystemEntries) {
            accumulateSizes(total, listener, id, isRecursive,  path,  it)
        }
    }

    /**
     * Runs after indexSummaries has rebuilt the tree. It appends the children of the listed folder
     * to the caller's list, sorts that list and reports it. Entries without a summary, such as
     * prefix-only folders, get size 0.
     */
    override fun parseS3Finished(sortType: ToggleMode, fileSystemEntries: MutableList<FileItem>, path: String, listener: OnLibTermiusSftpSessionActionListener) {
        var rootPath = path
        while (rootPath.startsWith("/")){
            rootPath = rootPath.substring(1)
        }
        if (!TextUtils.isEmpty(rootPath)){
            rootPath += "/"
        }
        val root = fileTree.root.find(rootPath)
        root?.children?.forEach {
            val newFileItem = FileItem(it.name, formatEntryLine(it), it.summary?.size ?: 0L, it.isFolder, 0)
            fileSystemEntries.add(newFileItem)
        }
        FileItemSorter.sort(fileSystemEntries, currentPath, sortType)
        listener.onLsRequestFinished(fileSystemEntries, "")
    }

    /**
     * Expands the given entries into a flat list of them and all their descendants, then hands
     * that list to the caller.
     */
    override fun prepareListForDeleteAndGet(id: Int, isRecursive: Boolean, isGetMethod: Boolean, absPath: String, initialFileSystemEntries: List<FileItem>, listAction: OnLibTermiusSftpSessionActionListener) {
        val results = ArrayList<FileItem>()
        scanFolderRecursive(results, initialFileSystemEntries, object: ScanFolderCallback {
            override fun scanFinished() {
                listAction.onFilesListPrepared(id, isRecursive, isGetMethod, absPath, results)
            }
        })
    }

    override fun transferFile(
        transferType: Int, absoluteSourcePath: String, sourcePath: String,
        destinationPath: String, isSrc : Boolean, isDir: Boolean, firstManager: SftpManager?,
        secondManager: SftpManager?, progressMonitor: SftpTransferListener,
        listAction: OnLibTermiusSftpSessionActionListener) {

        // Directories are passed on to the second manager's session, with the transfer type passed
        // on as the id. For the first group of types, the path joins that session's current path
        // with sourcePath; for the second group, destinationPath is used as it is.
        if (isDir) {
            when (transferType) {
                0, 1, 5, 6, 7, 8 ->
                    secondManager?.let {
                        val path = String.format("%s/%s", it.fileSystemSession.currentPath, sourcePath)
                        it.fileSystemSession.transferDirectory(transferType, isSrc,  path, listAction)
                    }
                2, 3, 4 -> secondManager?.fileSystemSession?.transferDirectory(transferType, isSrc, destinationPath, listAction)
            }
        } else {
            // Files are copied by SftpFileTransfer; the running transfer is kept in
            // currentTransfer.
            val fileTransfer = SftpFileTransfer(transferType, absoluteSourcePath, sourcePath,
                    destinationPath, isSrc, firstManager, secondManager, progressMonitor, listAction)
            fileTransfer.startTransfer()
            currentTransfer = fileTransfer
        }

    }

    override fun getS3Client() = s3Client
    override fun getS3Bucket() = bucket
}
