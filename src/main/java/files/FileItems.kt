@file:JvmName("FileItems")

package files

import androidx.documentfile.provider.DocumentFile
import app.config.ToggleMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val localDateFormat = SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH)

/**
 * An item for a local document: its name, an "ls -l" style info line (type and the access the app
 * has, link count, owner, group, size, date), its size and whether it is a folder. A picked
 * folder's document keeps its content uri; the app's own folder's file:// one is left out, so its
 * files open through the shared copy (SftpFileOperations.openFileExternally).
 */
fun toFileItem(file: DocumentFile): FileItem {
    val isDirectory = file.isDirectory
    val access = (if (file.canRead()) "r" else "-") + (if (file.canWrite()) "w" else "-")
    val mode = (if (isDirectory) "d" else "-") + access + (if (isDirectory) "x" else "-") + "------"
    val size = if (isDirectory) 0L else file.length()
    val date = localDateFormat.format(Date(file.lastModified()))
    val name = file.name.orEmpty()
    return FileItem(name, "$mode 1 - - $size $date $name", size, isDirectory, 0).apply { if (file.uri.scheme != "file") uri = file.uri }
}

/** Sorts the items of the folder at path in the given mode, ".." first. */
fun sortFileItems(items: MutableList<FileItem>, path: String, mode: ToggleMode) {
    FileItemSorter.sort(items, path, mode)
}
