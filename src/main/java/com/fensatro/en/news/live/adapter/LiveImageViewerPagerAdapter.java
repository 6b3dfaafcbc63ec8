/*
 * ViewPager adapter that shows one page per image Uri. Each page is inflated, added to the
 * container, given its own loading indicator and filled by an image load that dismisses the
 * indicator on success or failure. A tap on a page's image is posted as an OnPhotoViewClickEvent
 * on the default EventBus, so any subscriber can react to it.
 */
package com.fensatro.en.news.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.britenor.library.core.glide.ImageLoaderCallback;
import cn.britenor.library.core.glide.PDGlideLoader;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.news.newsdetail.event.OnPhotoViewClickEvent;
import com.zenmero.en.base_module.base.BaseLoading;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LiveImageViewerPagerAdapter extends PagerAdapter implements View.OnClickListener{
	private Context mContext;
	private ArrayList<Uri> mImages;

	public LiveImageViewerPagerAdapter(Context context, ArrayList<Uri> images) {
		mContext = context;
		mImages = images;
		// The field has no initializer, so it is always null here and a new BaseLoading is
		// created. Each page shows its own BaseLoading, created in setInnerImage.
		if(baseLoading == null){
			baseLoading = new BaseLoading();
		}

	}

	@Override
	public int getCount() {
		// The page count follows the list passed in, which is held by reference, so changes to
		// that list change the count.
		return mImages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// setInnerImage adds the view to the container itself, so the returned view serves as both
		// the page and its key object.
		View inflateView = setInnerImage(V.inflate(mContext, R.layout.photo_view_live), position, container);
		return inflateView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// Removes the view added in instantiateItem; the page object is that view.
		container.removeView(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	private View setInnerImage(View view, int position, ViewGroup container) {
		container.addView(view);
		ImageView previewImage = V.$(view, R.id.photo_view);
		// A fresh indicator for each page, so pages loading at the same time are dismissed
		// independently.
		BaseLoading pageLoading = new BaseLoading();
		pageLoading.showLoading(view);
		loadImage(previewImage, mImages.get(position), pageLoading);
		previewImage.setOnClickListener(this);
		return view;
	}

	private void loadImage(ImageView imageView, Uri Uri, final BaseLoading loading){
		// Both callbacks dismiss the indicator, so it comes down whether the load succeeds or
		// fails.
		PDGlideLoader.loadImage(mContext, Uri, new ImageLoaderCallback() {
			@Override
			public void onResourceReady(Drawable resource) {
				if(loading != null){
					loading.dismissLoading();
				}
			}

			@Override
			public void onLoadFailed() {
				if(loading != null){
					loading.dismissLoading();
				}
			}
		}, imageView);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.photo_view) {
			// Tap handling is left to EventBus subscribers; the adapter holds no callback of its
			// own.
			EventBus.getDefault().post(new OnPhotoViewClickEvent());
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
	BaseLoading baseLoading;
}
