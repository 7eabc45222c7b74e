/*
 * Holds a PathNode root with empty name and path, and loads S3 summaries into it by splitting each
 * key on "/" and handing the segments to the root's insert.
 */
package app.sftp.s3;

import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PathTree {

    private final PathNode root;

    public PathTree() {
        root = new PathNode("", "");
    }

	public final void add(String elementKey, S3ObjectSummary item) {
		Intrinsics.checkNotNullParameter(elementKey, "elementKey");
		Intrinsics.checkNotNullParameter(item, "item");

		String delimiter = "/";
		// Kotlin split with limit 0 keeps empty segments, e.g. "a/b/" gives ["a", "b", ""]; the
		// list must be mutable because insert removes empty entries.
		List pathParts = CollectionsKt.toMutableList(StringsKt.split(elementKey, new String[]{delimiter}, false, 0));
		root.insert(root.getPath(), pathParts, item);
	}

	public final PathNode getRoot() {
		return this.root;
	}

	/**
	 * A key that only sets the root's summary adds no child, so the tree still counts as empty.
	 */
	public final boolean isEmpty() {
		return root.getChildren().isEmpty();
	}
}
