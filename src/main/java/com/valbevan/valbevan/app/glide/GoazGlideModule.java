/*
 * Configures the app's single Glide instance. applyOptions runs before Glide is built and sets up
 * the bitmap pool, the memory cache, the disk cache and the default request options.
 * registerComponents runs on the built instance and sets its memory category. The memory category,
 * the memory cache size and the encode quality all depend on DeviceUtils.isHighPerformingDevice,
 * so that one check scales the whole image budget. The pool accepts only RGB_565 bitmaps, which
 * matches the default decode format.
 */
package com.valbevan.valbevan.app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.valbevan.valbevan.R;

import goaz.social.DeviceUtils;
import goaz.social.ViewUtils;

import java.util.HashSet;
import java.util.Set;

@GlideModule
public class GoazGlideModule extends AppGlideModule {

	@Override
	public boolean isManifestParsingEnabled() {
		// Returning false stops Glide from scanning the manifest for module declarations, so only
		// annotated modules take part.
		return false;
	}

	@Override
	public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
		super.registerComponents(context, glide, registry);

		// Larger memory budget on high-performing devices
		if (DeviceUtils.isHighPerformingDevice(context)) {
			glide.setMemoryCategory(MemoryCategory.HIGH);
		} else {
			glide.setMemoryCategory(MemoryCategory.LOW);
		}
	}

	@Override
	public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
		// These calls only fill in the builder, so their order doesn't matter; Glide creates the
		// real pool and caches after applyOptions returns.
		setupBitmapPool(context, builder);
		setupMemoryCache(context, builder);
		setupDiskCache(context, builder);

		builder.setDefaultRequestOptions(requestOptions(context));
	}


	/**
	 * The pool is sized to three screens' worth of bitmaps, as MemorySizeCalculator works out from
	 * the display.
	 */
	private void setupBitmapPool(Context context, GlideBuilder builder) {
		// Bitmap pool
		MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
				.setBitmapPoolScreens(3)
				.build();

		// LruBitmapPool keeps only bitmaps in these configs. Since the defaults decode to RGB_565,
		// ARGB_8888 bitmaps, such as transparent images, are not reused.
		Set<Bitmap.Config> formats = new HashSet<>();
		formats.add(Bitmap.Config.RGB_565);

		builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize(), formats));
	}

	private void setupDiskCache(Context context, GlideBuilder builder) {
		// Disk Cache
		builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
	}

	private void setupMemoryCache(Context context, GlideBuilder builder) {
		// Memory Cache
		int cacheSizeMegaBytes = DeviceUtils.isHighPerformingDevice(context) ? 50 : 20;
		// The size is given in bytes: 50 MB is 52,428,800 and 20 MB is 20,971,520.
		builder.setMemoryCache(new LruResourceCache(1024 * 1024 * cacheSizeMegaBytes));
	}

	/**
	 * Default options applied to every Glide request.
	 */
	private static RequestOptions requestOptions(Context context) {
		// The placeholder drawable is created once, here, and every request that keeps the
		// defaults uses it. RESOURCE caches only the decoded and transformed result on disk, not
		// the source data.
		return new RequestOptions()
				.dontAnimate()
				.centerCrop()
				.encodeFormat(Bitmap.CompressFormat.PNG)
				.encodeQuality(DeviceUtils.isHighPerformingDevice(context) ? 50 : 30)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.format(DecodeFormat.PREFER_RGB_565)
				.placeholder(ViewUtils.getProgressDrawable(context, R.color.colorAccent))
				.skipMemoryCache(false);
	}
}
