/*
 * Application subclass that sets up the shared ImageLoader when the process starts. Images are
 * cached on disk with no size limit, in the app cache directory, under MD5-derived file names.
 * Queued display tasks run newest first. Only one size of each image is kept in memory.
 */
package com.elrovio.app;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		File cacheDir = StorageUtils.getCacheDirectory(this, true);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.denyCacheImageMultipleSizesInMemory()
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.diskCache(new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator()))//自定义缓冲路径  
		.build();
		// Registers the config on the shared ImageLoader instance once per process, before
		// super.onCreate().
		ImageLoader.getInstance().init(config);
		super.onCreate();
	}

}
