/*
 * Wraps Universal Image Loader. Building the wrapper configures and initializes the library's
 * global ImageLoader, and load then shows a URL in an ImageView with the stored display options.
 * getInstance creates one shared wrapper lazily without synchronization and keeps the first
 * Context passed to it.
 */
package cn.ixvatia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ixvatia.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class TPImageLoader {

	public static TPImageLoader tpImageLoader;
	private Context mContext;

	private ImageLoaderConfiguration config;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * The public constructor runs config() as well, so every new instance initializes the global
	 * loader again.
	 */
	public TPImageLoader(Context context) {
		this.mContext = context;
		config();
	}

	public static TPImageLoader getInstance(Context mContext) {
		if(tpImageLoader == null){
			tpImageLoader = new TPImageLoader(mContext);
		}
		return tpImageLoader;
	}

	private void config(){
		// The memory cache holds 50 * 1024 = 51200 bytes, and the disc cache holds 60 * 1024 *
		// 1024 = 62914560 bytes. Thread priority is NORM_PRIORITY - 2 = 3. LIFO order loads the
		// most recently requested image first, and disc files are named by MD5 hash.
		config = new ImageLoaderConfiguration.Builder(mContext)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .discCacheFileNameGenerator(new Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .enableLogging() // Not necessary in common
            .memoryCache(new FIFOLimitedMemoryCache(50 * 1024))
            .discCacheSize(60 * 1024 * 1024)
            .build();
		// One drawable serves as the placeholder while loading, for an empty URI and on failure.
		// RGB_565 stores 2 bytes per pixel, with no alpha channel.
		options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.image_loading)
			.showImageForEmptyUri(R.drawable.image_loading)
			.showImageOnFail(R.drawable.image_loading)
			.cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
		// init must run before any displayImage call, which is why load relies on the constructor
		// having run config.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
	}

	public void load(String url,ImageView imageView) {
		imageLoader.displayImage(url, imageView, options);
	}

}
