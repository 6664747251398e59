package com.elrovio.app;

import java.io.File;

import android.content.Context;
import android.os.Environment;

import com.elrovio.app.util.AppConstants;

/**
 * 清除缓存: the app's cache directories and the temporary folders under AppConstants.rootDir.
 */
public class CacheUtil {

	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		File root = new File(Environment.getExternalStorageDirectory(), AppConstants.rootDir);
		deleteContents(new File(root, AppConstants.tempDir));
		deleteContents(new File(root, AppConstants.imagesDir));
		deleteContents(new File(root, AppConstants.tempMusicDir));
	}

	/**
	 * Deletes everything inside dir, keeping dir itself; a missing dir is skipped.
	 */
	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}
}
