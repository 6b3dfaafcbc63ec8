/*
 * Adapts Glide to the ImageEngine interface so the picker can load images into ImageViews. The two
 * thumbnail methods decode a still bitmap, center-crop it and resize it to a resize-by-resize
 * square. The two full-image methods keep the caller's width and height and raise the request
 * priority.
 */
package com.ralrobex.personalcenter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.matisse.engine.ImageEngine;

/**
 * @description Matisse图片加载库适配图片加载库
 */
public class Glide4Engine implements ImageEngine {

	@Override
	public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
		// placeholder: 图片加载出来前，预显示的图片
		Glide.with(context).asBitmap().load(uri)
				.apply(RequestOptions.centerCropTransform().placeholder(placeholder).override(resize, resize))
				.into(imageView);
	}

	@Override
	public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
		// This is the same request as loadThumbnail: asBitmap decodes only a still frame, so GIF
		// thumbnails do not animate.
		Glide.with(context).asBitmap().load(uri)
				.apply(RequestOptions.centerCropTransform().placeholder(placeholder).override(resize, resize))
				.into(imageView);
	}

	@Override
	public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
		// Uses Glide's default decoding rather than asBitmap, at the caller's size, with HIGH
		// priority so it is scheduled ahead of the normal-priority thumbnail requests.
		Glide.with(context).load(uri).apply(RequestOptions.overrideOf(resizeX, resizeY).priority(Priority.HIGH))
				.into(imageView);
	}

	@Override
	public boolean supportAnimatedGif() {
		return true;
	}

	@Override
	public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
		Glide.with(context).asGif().load(uri).apply(RequestOptions.overrideOf(resizeX, resizeY).priority(Priority.HIGH))
				.into(imageView);
	}

}
