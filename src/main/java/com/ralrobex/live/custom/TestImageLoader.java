/*
 * Glide-based image loader for the preview screens: still images load as bitmaps into a custom
 * target, GIFs load through a request listener directly into the view. Both paths report to the
 * caller's MySimpleTarget, calling onResourceReady on success and onLoadFailed on failure. Bitmaps
 * whose pixel data exceeds 5 MB are scaled to half width and half height before display. onStop
 * and clearMemory forward to Glide's request manager and memory cache.
 */
package com.ralrobex.live.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.live.custom.previewlibrary.loader.IZoomMediaLoader;
import com.ralrobex.live.custom.previewlibrary.loader.MySimpleTarget;

/**
 * 图片加载加载
 */
public class TestImageLoader implements IZoomMediaLoader
{

	/**
	 * Used only for GIFs: the disk cache keeps the unmodified source data, and the same drawable
	 * serves as both placeholder and error image.
	 */
	private static RequestOptions createRequestOptions()
	{
		return new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.placeholder(com.ralrobex.daily.english.toolset.R.drawable.rmrb_placeholder_default)
				.error(com.ralrobex.daily.english.toolset.R.drawable.rmrb_placeholder_default);
	}

	@Override
	public void displayImage(@NonNull Fragment context, @NonNull final String url, final ImageView imageView, @NonNull MySimpleTarget simpleTarget)
	{
		// The bitmap path applies only fitCenter, so it shows no placeholder or error drawable;
		// failures are reported solely through simpleTarget.
		Glide.with(context).asBitmap().load(url).apply(new RequestOptions().fitCenter()).into(new SimpleTarget()
		{
			@Override
			public void onResourceReady(Object resource, Transition transition)
			{
				setBitmapResource((Bitmap) resource, transition);
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable)
			{
				simpleTarget.onLoadFailed(errorDrawable);
			}

			public void setBitmapResource(Bitmap resource, Transition<? super Bitmap> transition)
			{
				simpleTarget.onResourceReady();
				// Threshold is 5 MiB of pixel memory. A 2000x1000 ARGB_8888 bitmap uses 8,000,000
				// bytes, above 5,242,880, so it is scaled to 1000x500, which is 2,000,000 bytes, a
				// quarter of the original.
				boolean result = isBitmapSizeExceeded(resource, 5);
				if (result)
				{
					int targetWidth = resource.getWidth() / 2;
					int targetHeight = resource.getHeight() / 2;
					Bitmap newBitmap = resizeBitmap(resource, targetWidth, targetHeight);
					imageView.setImageBitmap(newBitmap);
				} else
				{
					imageView.setImageBitmap(resource);
				}
			}
		});
	}

	@Override
	public void displayGifImage(@NonNull Fragment context, @NonNull String url, ImageView imageView, @NonNull MySimpleTarget simpleTarget)
	{
		try
		{
			Glide.with(context)
					.asGif()
					.load(url)
					.apply(createRequestOptions())
					.listener(new RequestListener<GifDrawable>()

					{
						@Override
						public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource)
						{
							return handleGifReady(resource, model, target, dataSource, isFirstResource);
						}

						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource)
						{
							// The listener receives no drawable, so null is passed; returning
							// false lets Glide still apply its error handling to the target.
							simpleTarget.onLoadFailed(null);
							return false;
						}

						private boolean handleGifReady(GifDrawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
						{
							simpleTarget.onResourceReady();
							// Returning false leaves Glide to place the GIF into imageView.
							return false;
						}
					}).into(imageView);
		} catch (Exception e)
		{
			// Errors thrown while building the request are only logged; simpleTarget is not told
			// about them.
			e.printStackTrace();
		}
	}

	@Override
	public void onStop(@NonNull Fragment context)
	{
		Glide.with(context).onStop();
	}

	@Override
	public void clearMemory(@NonNull Context c)
	{
		Glide.get(c).clearMemory();
	}

	public boolean isBitmapSizeExceeded(@NonNull Bitmap bitmap, int size)
	{
		// getByteCount measures decoded pixel memory, not the downloaded file size.
		int bytes = bitmap.getByteCount();
		int size1mb = 1024 * 1024 * size;
		return bytes > size1mb;
	}

	// 将Bitmap压缩为目标尺寸
	public Bitmap resizeBitmap(Bitmap original, int width, int height)
	{
		// Passing true enables filtering, which smooths the downscaled image.
		return Bitmap.createScaledBitmap(original, width, height, true);
	}
}
