/*
 * Builds an in-memory directory tree from S3 object summaries whose keys have been split on "/".
 * PathTree passes each key's segments to insert, which walks or creates folder nodes and ends at a
 * file node or at the folder that holds the summary. Folder paths end with "/" and file paths do
 * not, and isFolder relies on that. find, getSize and getLastModified then walk the tree
 * recursively.
 */
package app.sftp.s3;

import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PathNode {

    private final String name;
    /**
     * Full key path, built by joining ancestor segments; folder nodes keep a trailing "/".
     */
    private final String path;
    private final List<PathNode> folders;
    private final List<PathNode> files;
	/**
	 * Summary of the S3 object this node stands for; stays null on folders created only as
	 * intermediate segments.
	 */
	private S3ObjectSummary summary;

    public PathNode(String name, String fullPath) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fullPath, "fullPath");
        this.name = name;
        this.path = fullPath;
        this.folders = new ArrayList<>();
        this.files = new ArrayList<>();
    }

    // Insert item into tree
    public final void insert(String currentPath, List<String> pathParts, S3ObjectSummary item) {
        Intrinsics.checkNotNullParameter(currentPath, "currentPath");
        Intrinsics.checkNotNullParameter(pathParts, "pathParts");
        Intrinsics.checkNotNullParameter(item, "item");
        if (pathParts.isEmpty()) {
            return;
        }
        // Empty segments come from a leading "/" or from "//"; e.g. "/a/b" splits to ["", "a",
        // "b"] and the empty first entry is dropped before descending. Removing from a subList
        // also removes from the list it views.
        while (Intrinsics.areEqual(pathParts.get(0), "")) {
            if (pathParts.size() > 1) {
                // skip the empty segment
                pathParts.remove(0);
                continue;
            } else if (pathParts.size() == 1) {
                //prefix with empty key  - edge case
                //add key itself as an item
                summary = item;
                // When only one empty segment is left, the summary goes on this node instead of a
                // new child; e.g. "a/" reaches folder "a/" with [""], so that folder keeps the
                // marker object's summary.
                return;
            }
        }

        // The last segment of a key becomes a file child; e.g. "a/b.txt" adds "b.txt" with path
        // "a/b.txt" under folder "a/".
        if (pathParts.size() == 1 && !StringsKt.endsWith(item.getKey(), "/", false)) { // If this is the last part of the path, add as a child node
            PathNode n = new PathNode(pathParts.get(0), currentPath + pathParts.get(0));
            n.summary = item;
            files.add(n);
        } else if (pathParts.size() == 1 && StringsKt.endsWith(item.getKey(), "/", false)) { // If this is the last part of the path, add as a child node

            PathNode n = new PathNode(pathParts.get(0), currentPath + pathParts.get(0) + "/");
            n.summary = item;
            folders.add(n);
        } else {
            PathNode child = new PathNode(pathParts.get(0), currentPath + pathParts.get(0) + "/"); // If there are more parts in the path, look up or create the child folder node
            // indexOf compares by path and name, so a second key under the same folder reuses the
            // existing node; "a/x" then "a/y" both land in one "a/" node.
            int index = folders.indexOf(child);
            if (index == -1) {
                folders.add(child);
                child.insert(child.path, pathParts.subList(1, pathParts.size()), item);
            } else {
                PathNode existingChild = folders.get(index);
                existingChild.insert(child.path, pathParts.subList(1, pathParts.size()), item);
            }
        }
    }

    public final PathNode find(String path) {
        String sample = this.path;

        // A leading "/" on this node's path is ignored when matching, and folder paths keep their
        // trailing slash, so a folder is found by "a/", not "a".
        if (StringsKt.startsWith(sample, "/", false)) {
            sample = sample.substring(1);
            Intrinsics.checkNotNullExpressionValue(sample, "this as java.lang.String).substring(startIndex)");
        }
        PathNode result = null;
        if (Intrinsics.areEqual(sample, path)) {
            return this;
        }

        // Depth-first search that tries folders before files and stops at the first match.
        for (PathNode f : folders) {
            result = f.find(path);
            if (result != null) {
                break;
            }
        }
        if (result == null) {

            for (PathNode f : files) {
                result = f.find(path);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

	public final String getName() {
		return this.name;
	}

    /**
     * Returns a new list with folders first, then files; changing it does not change the tree.
     */
    public final List<PathNode> getChildren() {
        List<PathNode> combined = new ArrayList<>();
        combined.addAll(folders);
        combined.addAll(files);
		return combined;
	}

	public final String getPath() {
		return this.path;
	}

	public final boolean isFolder() {
		return StringsKt.endsWith(this.path, "/", false);
	}

	public final S3ObjectSummary getSummary() {
		return this.summary;
	}

	/**
	 * Adds this node's own object size to the sizes of all descendants, recursively.
	 */
	public final long getSize() {
		long total = 0;
		if (summary != null) {
			total += summary != null ? summary.getSize() : 0;

		}
		for (PathNode file : files) {
			total += file.getSize();
		}

		for (PathNode folder : folders) {
			total += folder.getSize();
		}

		return total;
	}

	/**
	 * A node with its own summary returns that date and ignores its children; otherwise the first
	 * child seeds the value and later, newer child dates replace it, files before folders.
	 */
	public final Date getLastModified() {
		Date latest = null;
		if (summary != null) {
			latest = summary != null ? summary.getLastModified() : null;

		} else {
			for (PathNode file : files) {
				if (latest == null) {
					latest = file.getLastModified();
					continue;
				}
				Date itemDate = file.getLastModified();
				if (itemDate != null && itemDate.after(latest)) {
					latest = itemDate;
				}
			}
			for (PathNode folder : folders) {
				if (latest == null) {
					latest = folder.getLastModified();
					continue;
				}
				Date itemDate = folder.getLastModified();
				if (itemDate != null && itemDate.after(latest)) {
					latest = itemDate;
				}
			}

		}
		return latest;


	}

	/**
	 * Equality on path and name is what insert's indexOf lookup relies on.
	 */
	@Override
	public boolean equals(Object object) {
		PathNode other = (PathNode) object;
		if (other == null) return false;
		return Intrinsics.areEqual(this.path, other.path)
				&& Intrinsics.areEqual(this.name, other.name);
	}


	@Override
	public int hashCode() {
		// Hashes path only, which stays consistent with equals because equal nodes share a path.
		return this.path.hashCode();
	}

	@Override
	public String toString() {
		return this.name;
	}


}
