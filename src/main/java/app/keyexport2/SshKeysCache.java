/*
 * Empties and then removes the SSH-key cache directory on external storage, deleting each direct
 * child first because File.delete only removes a directory once it is empty.
 */
package app.keyexport2;

import android.os.Environment;

import java.io.File;

public abstract class SshKeysCache {
	private static final String cacheDirPath = String.valueOf(Environment.getExternalStorageDirectory())
			+ File.separator + "Shellport" + File.separator
			+ "SshKeys" + File.separator + "Cache";

	public static void clearCache(){
		File cacheDir = new File(SshKeysCache.cacheDirPath);
		if (cacheDir.isDirectory()){
			String[] children = cacheDir.list();
			// If the listing fails, the method returns early and the directory is left in place.
			if (children == null) {
				return;
			}
			for (int i = 0; i < children.length; i++) {
				new File(cacheDir, children[i]).delete();
			}
		}
		cacheDir.delete();
	}

}
