/*
 * Stand-in for net.tsz.afinal.FinalBitmap of the afinal library: a small replacement, written
 * from its callers in this app (create, the config* calls, the three display forms and
 * getBitmapFromCache). It hands the loading on to Universal Image Loader: the URL's image
 * goes into an ImageView with setImageBitmap, into any other View as its background.
 * The config values take effect when this class is the first to initialise the (process-wide)
 * ImageLoader.
 */
package net.tsz.afinal;

import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class FinalBitmap {

	private final Context mContext;

	private int loadfailRes; // 加载失败时显示的图片，0 为无
	private int threadSize; // 以下 0 表示用 ImageLoader 的默认值
	private int diskCacheSize;
	private int memoryCacheSize;
	private float memoryCachePercent;

	private FinalBitmap(Context context) {
		mContext = context;
	}

	public static FinalBitmap create(Context context) {
		// Each call gives a new instance, unlike afinal, whose create hands back one shared
		// FinalBitmap; config calls made on one instance are not seen by another.
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailRes = resId;
		return this;
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		threadSize = size;
		return this;
	}

	public FinalBitmap configDiskCacheSize(int size) {
		diskCacheSize = size;
		return this;
	}

	public FinalBitmap configMemoryCacheSize(int size) {
		memoryCacheSize = size;
		return this;
	}

	public FinalBitmap configMemoryCachePercent(float percent) {
		memoryCachePercent = percent;
		return this;
	}

	public void display(View view, String url) {
		display(view, url, null, 0, loadfailRes);
	}

	public void display(View view, String url, Bitmap loadingBitmap) {
		display(view, url, loadingBitmap, 0, loadfailRes);
	}

	public void display(View view, String url, int loadingRes, int failRes) {
		display(view, url, null, loadingRes, failRes);
	}

	/** 从 ImageLoader 的内存缓存取该 URL 的图片，没有时返回 null */
	public Bitmap getBitmapFromCache(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (TextUtils.isEmpty(url) || !loader.isInited()) {
			return null;
		}
		List<Bitmap> bitmaps = MemoryCacheUtil.findCachedBitmapsForImageUri(url,
				loader.getMemoryCache());
		return bitmaps.isEmpty() ? null : bitmaps.get(0);
	}

	private void display(final View view, final String url, final Bitmap loadingBitmap,
			final int loadingRes, final int failRes) {
		if (view == null || TextUtils.isEmpty(url)) {
			return;
		}
		// 视图只能在主线程上改动（CameraActivity 在后台线程里调用）
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					display(view, url, loadingBitmap, loadingRes, failRes);
				}
			});
			return;
		}
		initLoader();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.handler(new Handler(Looper.getMainLooper()));
		if (failRes != 0) {
			builder.showImageOnFail(failRes);
		}
		if (view instanceof ImageView && view.getLayoutParams() != null) {
			ImageView imageView = (ImageView) view;
			if (loadingRes != 0) {
				builder.showStubImage(loadingRes);
			} else if (loadingBitmap != null) {
				imageView.setImageBitmap(loadingBitmap);
			}
			ImageLoader.getInstance().displayImage(url, imageView, builder.build());
		} else {
			// 非 ImageView，或尚无 LayoutParams 的 ImageView（ImageLoader 的 displayImage 要读
			// LayoutParams），先载入图片再放入视图
			if (loadingRes != 0) {
				showResource(view, loadingRes);
			} else if (loadingBitmap != null) {
				showBitmap(view, loadingBitmap);
			}
			ImageLoader.getInstance().loadImage(url, builder.build(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
							showBitmap(view, bitmap);
						}

						@Override
						public void onLoadingFailed(String imageUri, View v, FailReason reason) {
							if (failRes != 0) {
								showResource(view, failRes);
							}
						}
					});
		}
	}

	/** ImageView 显示为图片，其他 View 显示为背景 */
	private static void showBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private static void showResource(View view, int resId) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(resId);
		} else {
			view.setBackgroundResource(resId);
		}
	}

	/** ImageLoader 尚未初始化时，用本实例的配置初始化 */
	private void initLoader() {
		ImageLoader loader = ImageLoader.getInstance();
		synchronized (ImageLoader.class) {
			if (loader.isInited()) {
				return;
			}
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO);
			if (threadSize > 0) {
				builder.threadPoolSize(threadSize);
			}
			if (diskCacheSize > 0) {
				builder.discCacheSize(diskCacheSize);
			}
			if (memoryCacheSize > 0) {
				builder.memoryCacheSize(memoryCacheSize);
			} else if (memoryCachePercent > 0) {
				builder.memoryCacheSize((int) (Runtime.getRuntime().maxMemory() * memoryCachePercent));
			}
			loader.init(builder.build());
		}
	}
}
